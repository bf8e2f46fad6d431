/*
 * Mutable holder for one quick-selection label and its checked flag; the dialog shares one static
 * list of these.
 */
package com.braledex.base.common.widget.datepicker;

public class DateItem {
    private String text;
    private boolean checked;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
