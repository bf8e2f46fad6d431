/*
 * Stores the month wheel's new zero-based index, which doubles as Calendar's month, then has the
 * dialog rebuild the day wheel for that month's length.
 */
package com.braledex.base.common.widget.datepicker;

import com.braledex.base.common.widget.wheelview.OnWheelChangedListener;
import com.braledex.base.common.widget.wheelview.WheelView;

class MonthChangeListener implements OnWheelChangedListener {
    final DatePickerDialog dialog;

    MonthChangeListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wv, int oldValue, int newValue) {
        DatePickerDialog.selectedMonth = newValue;
        dialog.updateDayWheel();
    }
}
