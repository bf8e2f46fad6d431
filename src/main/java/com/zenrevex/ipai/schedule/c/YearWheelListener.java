/*
 * Turns the year wheel's new index into a year by parsing the adapter's item text, stores it in
 * selectedYear, and calls updateMonthWheel, which also rebuilds the day wheel. For example, index
 * 10 gives the current year.
 */
package com.zenrevex.ipai.schedule.c;

import com.braledex.base.common.widget.wheelview.OnWheelChangedListener;
import com.braledex.base.common.widget.wheelview.WheelView;

class YearWheelListener implements OnWheelChangedListener {
    final DatePickerDialog dialog;

    YearWheelListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.selectedYear = Integer.parseInt(dialog.yearWheel.getAdapter().getItem(newValue));
        dialog.updateMonthWheel();
    }
}
