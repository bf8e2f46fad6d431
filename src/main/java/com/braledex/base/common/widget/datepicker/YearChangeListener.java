/*
 * Turns the year wheel's new index into the year shown at that index and stores the value, unlike
 * month and day, which store indexes, then triggers the month and day rebuild.
 */
package com.braledex.base.common.widget.datepicker;

import com.braledex.base.common.widget.wheelview.OnWheelChangedListener;
import com.braledex.base.common.widget.wheelview.WheelView;

class YearChangeListener implements OnWheelChangedListener {
    final DatePickerDialog dialog;

    YearChangeListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wv, int oldValue, int newValue) {
        DatePickerDialog.selectedYear = Integer.parseInt(dialog.yearWheel.getAdapter().getItem(newValue));
        dialog.updateMonthWheel();
    }
}
