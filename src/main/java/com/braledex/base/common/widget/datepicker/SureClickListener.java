/*
 * Handles the sure button: reads the wheels as yyyyMMdd and yyyy-MM-dd strings and passes both,
 * with the dialog, to the registered listener, without dismissing the dialog itself.
 */
package com.braledex.base.common.widget.datepicker;

import android.view.View;

class SureClickListener implements View.OnClickListener {
    final DatePickerDialog dialog;

    SureClickListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String dateStr = dialog.getSelectedDate();
        String formattedDate = dialog.getFormattedDate("yyyy-MM-dd");
        if (dialog.listener != null) {
            dialog.listener.onDateSelected(dialog, dateStr, formattedDate);
        }
    }
}
