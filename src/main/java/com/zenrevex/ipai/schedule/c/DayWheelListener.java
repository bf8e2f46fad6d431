/*
 * Stores the day wheel's new item index in the dialog's static selectedDay, so index 0 means day
 * 1; it rebuilds no other wheel.
 */
package com.zenrevex.ipai.schedule.c;

import com.braledex.base.common.widget.wheelview.WheelView;

class DayWheelListener implements com.braledex.base.common.widget.wheelview.OnWheelChangedListener {
    final DatePickerDialog dialog;

    DayWheelListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.selectedDay = newValue;
    }
}
