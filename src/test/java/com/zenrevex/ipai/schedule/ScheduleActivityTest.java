/*
 * Drives ScheduleActivity under Robolectric against the "schedule" section of the backend that
 * BackendRule sets up. Each test first seeds day records into that section's "days" array with
 * put, then builds the screen with open. It waits with AppDriver.await until the grid's cells show
 * the seeded states, because the screen loads its month asynchronously. Results are read back from
 * grid cells, from visible texts, and from the stored records through stored. Actions that change
 * days are followed by another await, since the screen has to load again before the grid shows the
 * change.
 */
package com.zenrevex.ipai.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braledex.base.common.widget.wheelview.WheelView;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.order.activity.OrderDetailWorkActivity;
import com.zenrevex.ipai.schedule.activity.NewRestActivity;
import com.zenrevex.ipai.schedule.activity.ScheduleActivity;
import com.zenrevex.ipai.schedule.bean.ScheduleModel;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The schedule as the home menu opens it (no extras), against the backend stand-in's section "schedule". */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private ScheduleActivity activity;

    @Before
    public void setUp() {
        // The days array is shared backend state, so it is emptied before every test; put numbers
        // ids from its size and relies on this.
        days().clear();
    }

    @Test
    public void monthShowsDaysLunarDatesAndStatesAndSwipes() throws Exception {
        // Marks days in three consecutive months, so that each swipe can be checked against one
        // marked day of the month it lands on.
        Calendar month = Calendar.getInstance();
        // WORK with an order id shows as an order, NEW as waiting for confirmation and FREE as a
        // rest day, as the checks below read from the cells.
        put(at(month, 1), "WORK", "501");
        put(at(month, 2), "NEW", "3002");
        put(at(month, 3), "FREE", null);
        // Each neighbouring month comes from a clone, so the month Calendar itself stays on the
        // current month.
        Calendar next = (Calendar) month.clone();
        next.add(Calendar.MONTH, 1);
        put(at(next, 5), "FREE", null);
        Calendar previous = (Calendar) month.clone();
        previous.add(Calendar.MONTH, -1);
        put(at(previous, 7), "WORK", "3003");
        open();

        // The await covers the asynchronous load; once day 1 shows as an order, the following
        // checks read the same loaded month without waiting.
        AppDriver.await("the month's days", () -> cell(1).isOrder());
        assertTrue(cell(2).isToBeConfirm());
        assertTrue(cell(3).isRest());
        assertEquals(lunar(month, 1), cell(1).getLunarDate());
        // Builds the cell's view through the adapter to check the day number drawn in it, at the
        // grid position of the month's first day.
        View first = grid().getAdapter().getView(index(1), null, grid());
        assertEquals("1", ((TextView) first.findViewById(R.id.tvtext)).getText().toString());

        // A leftward fling moves to the next month; the await confirms that month's days were
        // fetched, not just its title.
        swipe(-400);
        AppDriver.await("the next month's days", () -> cell(5).isRest());
        assertEquals(title(next), text(R.id.tv_show_date));
        assertEquals(lunar(next, 5), cell(5).getLunarDate());

        // Two rightward flings go back past the current month to the one before it.
        swipe(400);
        swipe(400);
        AppDriver.await("the previous month's days", () -> cell(7).isOrder());
        assertEquals(title(previous), text(R.id.tv_show_date));
    }

    @Test
    public void monthChooserShowsThePickedMonth() throws Exception {
        Calendar target = Calendar.getInstance();
        target.add(Calendar.MONTH, 2);
        put(at(target, 10), "FREE", null);
        put(at(target, 11), "WORK", "501");
        open();

        // Tapping the title opens the month chooser; its year wheel starts ten years before the
        // current year, so the item index is the target year minus that first year.
        activity.findViewById(R.id.tv_show_date).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        int firstYear = Calendar.getInstance().get(Calendar.YEAR) - 10;
        ((WheelView) chooser.findViewById(R.id.year)).setCurrentItem(target.get(Calendar.YEAR) - firstYear);
        ((WheelView) chooser.findViewById(R.id.month)).setCurrentItem(target.get(Calendar.MONTH));
        ((WheelView) chooser.findViewById(R.id.day)).setCurrentItem(9);
        // Day item 9 is the 10th, the day put marked FREE; confirming closes the chooser and loads
        // the picked month.
        chooser.findViewById(R.id.btn_datetime_sure).performClick();

        assertFalse(chooser.isShowing());
        AppDriver.await("the picked month's days", () -> cell(10).isRest());
        assertTrue(cell(11).isOrder());
        assertEquals(title(target), text(R.id.tv_show_date));
        // 休息 is the description put gives a FREE day, here for the 10th picked in the chooser.
        assertEquals("休息", text(R.id.tv_schedule));
    }

    @Test
    public void marksOneRestDayAndARangeOfRestDays() throws Exception {
        Calendar today = Calendar.getInstance();
        open();
        int day = today.get(Calendar.DAY_OF_MONTH);

        // one day: the toolbar's right text, showing its word, opens the rest day dialog, on today
        TextView restControl = (TextView) activity.findViewById(R.id.tv_toolbar_right);
        // Checks that the rest control is in the window's view tree, that is, part of the screen
        // shown, and not merely found by id.
        assertTrue(AppDriver.textViews(activity.getWindow().getDecorView()).contains(restControl));
        assertEquals("休息", restControl.getText().toString());
        restControl.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming this dialog marks only today; the range path below goes through btn_oprate in
        // the same dialog instead.
        dialog.findViewById(R.id.btn_sure).performClick();
        com.lidroid.xutils.b.a.b(); // the reload is a GET the app's 60 s cache would answer
        AppDriver.await("the rest day", () -> cell(day).isRest());

        // a range: from the same dialog to NewRestActivity, today to two days on
        activity.findViewById(R.id.tv_toolbar_right).performClick();
        // The dialog's other button starts NewRestActivity for a result with request code 501, as
        // the next assertions require.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_oprate).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(501, started.requestCode);
        assertEquals(NewRestActivity.class.getName(), started.intent.getComponent().getClassName());
        // Robolectric records started activities without running them, so AppDriver.start builds
        // the recorded intent into a live activity.
        Activity rest = AppDriver.start(started.intent);
        Calendar end = (Calendar) today.clone();
        end.add(Calendar.DAY_OF_MONTH, 2);
        rest.findViewById(R.id.rl_start_date).performClick();
        // The start date picker is confirmed as it opens, which the loop below expects to mean
        // today.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
        rest.findViewById(R.id.rl_end_date).performClick();
        // The end picker's year wheel also begins ten years back, so the end year sits at item end
        // year minus this year plus 10; the day wheel counts from zero, hence the minus one.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(end.get(Calendar.YEAR) - today.get(Calendar.YEAR) + 10);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(end.get(Calendar.MONTH));
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(end.get(Calendar.DAY_OF_MONTH) - 1);
        picker.findViewById(R.id.btn_datetime_sure).performClick();
        // The end field must show the picked date as yyyy-MM-dd before the range is sent.
        assertEquals(String.format("%1$tY-%1$tm-%1$td", end), ((TextView) rest.findViewById(R.id.tv_end_time)).getText().toString());
        rest.findViewById(R.id.btn_sure).performClick();
        // The screen finishes only after the range was sent, and it sets RESULT_OK for the
        // schedule screen.
        AppDriver.await("the rest days sent", rest::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(rest).getResultCode());

        com.lidroid.xutils.b.a.b();
        // receiveResult hands RESULT_OK back to the schedule screen, which then loads its month
        // again for the awaits below.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        Calendar last = (Calendar) today.clone();
        // Walks today and the next two days; each must be stored as FREE, but only days still in
        // today's month appear on the shown grid, so a range crossing the month's end is checked
        // for those days in the store only.
        for (int i = 0; i <= 2; i++, last.add(Calendar.DAY_OF_MONTH, 1)) {
            assertEquals("FREE", stored(last));
            if (last.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
                int shown = last.get(Calendar.DAY_OF_MONTH);
                AppDriver.await("the range of rest days", () -> cell(shown).isRest());
            }
        }
        // Three records in all: one per day of the range, so today, already marked in the first
        // step, was not stored twice.
        assertEquals(3, days().size());
    }

    @Test
    public void cancelsARestDay() throws Exception {
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_MONTH);
        put(today, "FREE", null);
        open();
        AppDriver.await("the rest day", () -> cell(day).isRest());

        // Clicking today's cell selects it, and for a rest day this shows the cancel button.
        grid().performItemClick(null, index(day), 0);
        View cancel = activity.findViewById(R.id.btn_cancel_rest);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        com.lidroid.xutils.b.a.b();
        AppDriver.await("the cancelled rest day", () -> !cell(day).isRest());

        // After cancelling, stored finds no state for today, the cancel button is gone, and the
        // selected day shows the no-schedule text.
        assertEquals(null, stored(today));
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals("暂无日程安排", text(R.id.tv_schedule));
    }

    @Test
    public void opensTheOrderOfAWorkDay() throws Exception {
        Calendar today = Calendar.getInstance();
        put(today, "WORK", "501");
        open();
        // The operation button shows only once the work day has loaded; tv_schedule carries the
        // day's description as put built it.
        AppDriver.await("the work day", () -> activity.findViewById(R.id.btn_oprate).getVisibility() == View.VISIBLE);
        assertEquals("拍摄 501", text(R.id.tv_schedule));

        // The button opens OrderDetailWorkActivity carrying the day's order id.
        activity.findViewById(R.id.btn_oprate).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailWorkActivity.class.getName(), order.getComponent().getClassName());
        // the key the order id goes under is a hidden string in the code: blank
        assertEquals("501", order.getStringExtra(""));
    }

    // ---- helpers ----

    private void open() {
        // setup runs the lifecycle through resume; the month then loads asynchronously, which
        // every test awaits before reading cells.
        activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
    }

    /** The state the stand-in keeps for that day, null when it has none. */
    private static String stored(Calendar date) {
        // Linear search in which the first record whose yyyyMMdd time matches wins; records
        // without a state also give null.
        for (Object day : days()) {
            if (key(date).equals(((JSONObject) day).getString("time"))) {
                return ((JSONObject) day).getString("state");
            }
        }
        return null;
    }

    private static JSONArray days() {
        // Returns the live JSONArray, so what put adds is what the backend answers with.
        return com.zenrevex.ipai.backend.Backend.state().section("schedule").getJSONArray("days");
    }

    private static Calendar at(Calendar month, int day) {
        // Works on a clone so the caller's month is untouched; only the day changes, and the year
        // and month stay as given.
        Calendar date = (Calendar) month.clone();
        date.set(Calendar.DAY_OF_MONTH, day);
        return date;
    }

    private static String key(Calendar date) {
        // Formats the date as yyyyMMdd, the form the records' time field is compared in.
        return String.format("%1$tY%1$tm%1$td", date);
    }

    private void put(Calendar date, String state, String orderId) {
        JSONObject day = new JSONObject(true);
        day.put("userId", 101);
        // Ids run 1, 2, 3 in insertion order, which holds because setUp empties the array before
        // each test.
        day.put("id", days().size() + 1);
        day.put("time", key(date));
        // FREE days get 休息, and every other state gets 拍摄 followed by the order id, for example 拍摄
        // 501 as opensTheOrderOfAWorkDay expects.
        day.put("description", "FREE".equals(state) ? "休息" : "拍摄 " + orderId);
        day.put("orderId", orderId);
        day.put("state", state);
        days().add(day);
    }

    private static String lunar(Calendar date, int day) {
        // Calendar months count from zero and LunarCalendar's from one, hence the + 1; the false
        // flag gives the month name on a lunar month's first day and the day name otherwise.
        return new com.zenrevex.ipai.schedule.calendar.LunarCalendar()
                .getLunarDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, day, false);
    }

    private static String title(Calendar month) {
        // Year and month are joined with no padding or separator: month index 2 gives the year
        // followed by 3, and month index 10 gives the year followed by 11.
        return "" + month.get(Calendar.YEAR) + (month.get(Calendar.MONTH) + 1);
    }

    private GridView grid() {
        // each month replaces the one before, so the flipper holds just the month shown
        ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.flipper);
        // Each month replaces the previous one in the flipper, so every helper that reads the grid
        // also asserts that exactly one is present.
        assertEquals(1, flipper.getChildCount());
        return (GridView) flipper.getChildAt(0);
    }

    private int index(int day) {
        // Searches every cell, skipping the cells of the neighbouring months, whose day numbers
        // repeat those of the current month.
        for (int i = 0; i < grid().getAdapter().getCount(); i++) {
            ScheduleModel cell = (ScheduleModel) grid().getAdapter().getItem(i);
            if (cell.isCurrentMonth() && String.valueOf(day).equals(cell.getSolarDate())) {
                return i;
            }
        }
        // Fails at once instead of returning a position, so a day missing from the grid cannot
        // reach getItem.
        throw new AssertionError("no cell for day " + day);
    }

    private ScheduleModel cell(int day) {
        return (ScheduleModel) grid().getAdapter().getItem(index(day));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A horizontal fling across the grid: negative dx to the left (next month). */
    private void swipe(float dx) {
        GridView grid = grid();
        long t = SystemClock.uptimeMillis();
        // The start point depends on the direction so the gesture ends at x 200 for a leftward 400
        // and at x 500 for a rightward one.
        float x = dx < 0 ? 600 : 100;
        // A down, a halfway move and an up, 10 ms apart on one line at y 300, make a horizontal
        // fling of dx for the grid's gesture handling.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, 300, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, 300, 0));
    }
}
