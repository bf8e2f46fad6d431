/*
 * Checks that DatePickerDialog's day wheel resizes when the year or month wheel changes, and that
 * a day which no longer exists is replaced by the last valid one. Wheels are driven by item index:
 * year index is year minus the first year on the wheel, month index is month minus one, day index
 * is day minus one.
 */
package com.braledex.base.common.widget.datepicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.braledex.base.R;
import com.braledex.base.common.widget.wheelview.WheelView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerDialogTest {

    @Test
    public void dayWheelFollowsMonthLengthAndLeapYears() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerDialog dialog = new DatePickerDialog(activity, 3, "", "", false, false);
        WheelView year = dialog.findViewById(R.id.year);
        WheelView month = dialog.findViewById(R.id.month);
        WheelView day = dialog.findViewById(R.id.day);

        // The year wheel runs from ten years back to ten ahead; pick a leap and a common year
        // other than this one.
        int first = Calendar.getInstance().get(Calendar.YEAR) - 10;
        // leap lies at most three years after first, so both leap and common fall on the wheel.
        int leap = first;
        while (leap % 4 != 0) {
            leap++;
        }
        int common = leap + 1;

        year.setCurrentItem(leap - first);
        month.setCurrentItem(0);
        // January is chosen first so that index 28, the 29th, exists before the switch to
        // February.
        day.setCurrentItem(28);
        month.setCurrentItem(1);
        assertEquals(29, day.getAdapter().getItemsCount());
        // In a leap year the 29th survives the switch to February.
        assertEquals("29", day.getAdapter().getItem(day.getCurrentItem()));

        year.setCurrentItem(common - first);
        assertEquals(28, day.getAdapter().getItemsCount());
        // The 29th no longer exists, so the last day is chosen.
        assertEquals(common + "-02-28", dialog.getFormattedDate("yyyy-MM-dd"));

        // Index 3 is April with 30 days; index 6 is July with 31.
        month.setCurrentItem(3);
        assertEquals(30, day.getAdapter().getItemsCount());
        month.setCurrentItem(6);
        assertEquals(31, day.getAdapter().getItemsCount());
    }
}
