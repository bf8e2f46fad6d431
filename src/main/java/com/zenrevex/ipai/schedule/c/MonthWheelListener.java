/*
 * Stores the month wheel's new index as selectedMonth, which matches Calendar's zero-based months,
 * then rebuilds the day wheel to fit that month's length.
 */
package com.zenrevex.ipai.schedule.c;

import com.braledex.base.common.widget.wheelview.WheelView;

class MonthWheelListener implements com.braledex.base.common.widget.wheelview.OnWheelChangedListener {
    final DatePickerDialog dialog;

    MonthWheelListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.selectedMonth = newValue;
        dialog.updateDayWheel();
    }
}
