/*
 * Checks the wheel picker under Robolectric. It first checks that the numeric adapter maps an
 * index to a text label. It then drives a WheelView with raw touch events and checks that a
 * vertical drag moves the selection one row at a time. The changing listener must see every step,
 * and setCurrentItem must ignore or wrap an index past the end depending on cyclic mode.
 */
package com.braledex.base.common.widget.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    @Test
    public void numericAdapterCountsFromMinToMaxInclusive() {
        // Both bounds are inclusive, so 2034 - 2014 + 1 = 21 items. Index i shows min + i as text,
        // so index 10 is "2024", and index 21 is past the end and gives null.
        NumericWheelAdapter years = new NumericWheelAdapter(2014, 2034);
        assertEquals(21, years.getItemsCount());
        assertEquals("2014", years.getItem(0));
        assertEquals("2024", years.getItem(10));
        assertEquals("2034", years.getItem(20));
        assertNull(years.getItem(21));
    }

    @Test
    public void draggingUpTwoRowsAdvancesTwoItemsAndTellsTheListener() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new NumericWheelAdapter(1, 12));
        // Index 4 in the 1..12 range, whose label is "5".
        wheel.setCurrentItem(4);
        final List<String> changes = new ArrayList<String>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        // Measuring with no constraint lets the wheel choose its own size, and the layout gives it
        // real bounds before any touch arrives.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        wheel.measure(unspecified, unspecified);
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        // The test takes a row to be a fifth of the measured height, so each move of one row
        // should step the selection by one item.
        int row = wheel.getMeasuredHeight() / 5;

        // Starting one pixel above the bottom edge keeps a two-row pull upward inside the view.
        float y = wheel.getMeasuredHeight() - 1;
        touch(wheel, MotionEvent.ACTION_DOWN, y, 0);
        touch(wheel, MotionEvent.ACTION_MOVE, y - row, 50);
        touch(wheel, MotionEvent.ACTION_MOVE, y - 2 * row, 100);
        // The release comes 1900 ms after the last move, and the assertions expect the wheel to
        // stay on the item the drag reached.
        touch(wheel, MotionEvent.ACTION_UP, y - 2 * row, 2000);

        assertEquals(6, wheel.getCurrentItem());
        // One listener call per row, 4>5 then 5>6, rather than a single 4>6.
        assertEquals("[4>5, 5>6]", changes.toString());

        // Not cyclic: the wheel stops at its last item.
        wheel.setCurrentItem(12);
        // In non-cyclic mode, 12 is outside 0..11, so the call leaves the selection at 6.
        assertEquals(6, wheel.getCurrentItem());
        wheel.setCyclic(true);
        wheel.setCurrentItem(12);
        // In cyclic mode the same index wraps: 12 items, so 12 becomes 0.
        assertEquals(0, wheel.getCurrentItem());
    }

    private static void touch(View view, int action, float y, long time) {
        // Arguments are down time 0, event time, action, x 10, y and meta state 0. Recycle returns
        // the event to the pool once the view has handled it.
        MotionEvent event = MotionEvent.obtain(0, time, action, 10, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
