/*
 * Wheel listener that stores the day wheel's new index in the dialog's static selectedDay; the day
 * itself is that index plus one.
 */
package com.braledex.base.common.widget.datepicker;

import com.braledex.base.common.widget.wheelview.OnWheelChangedListener;
import com.braledex.base.common.widget.wheelview.WheelView;

class DayChangeListener implements OnWheelChangedListener {
    final DatePickerDialog dialog;

    DayChangeListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wv, int oldValue, int newValue) {
        DatePickerDialog.selectedDay = newValue;
    }
}
