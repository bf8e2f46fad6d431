/*
 * Drives the notice release form end to end against the backend held by the BackendRule, checking
 * results both on screen and in the backend's market "notices" array. That array holds six notices
 * before each test, so a refused send leaves its size at 6 and a new notice lands at index 6. A
 * picking screen is handled in one of two ways. Either it is really started with the captured
 * intent and its finished result is handed back through AppDriver.answer, or it is skipped by
 * feeding a made-up result into the release activity with receiveResult.
 */
package com.zenrevex.ipai.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.widget.FormLeftLalbeRightValue;
import com.braledex.base.common.widget.datepicker.DatePickerDialog;
import com.zenrevex.ipai.AppDriver;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.backend.BackendRule;
import com.zenrevex.ipai.market.activity.NoticeDetailVipActivity;
import com.zenrevex.ipai.market.activity.NoticeReleaseActivity;
import com.zenrevex.ipai.market.activity.NoticeSelectJobActivity;
import com.zenrevex.ipai.market.activity.NoticeTypeActivity;
import com.zenrevex.ipai.market.bean.JobBean;
import com.zenrevex.ipai.market.bean.JobSelectedBean;
import com.zenrevex.ipai.market.bean.NoticeTypeBean;
import com.zenrevex.ipai.meta.bean.Location;
import com.zenrevex.ipai.photos.activity.SelectAddressActivity;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publish a notice (type, jobs, place, dates, title, content), then edit and close it. */
@RunWith(RobolectricTestRunner.class)
public class NoticeReleaseTest {

    /**
     * Gives each test its backend; notices() reads that backend's state, so the counts below
     * depend on what it holds at the start.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void publishANoticeThenEditAndCloseIt() throws Exception {
        // Logging in before the form opens makes this account the notice's owner, which the later
        // edit from the detail screen relies on.
        Chances.logIn("13800000101");
        NoticeReleaseActivity release = Chances.start(NoticeReleaseActivity.class, new Intent());
        // Lets the form's startup work finish before any field is clicked.
        AppDriver.settle();

        // type: 寻个人, from the type screen
        Intent pickType = click(release, R.id.fllrv_notice_type, NoticeTypeActivity.class);
        // The type screen is started with the very intent the form sent, so AppDriver.answer can
        // match its result to that request.
        NoticeTypeActivity types = Chances.start(NoticeTypeActivity.class, pickType);
        ListView typeList = (ListView) types.findViewById(android.R.id.list);
        // Row 1 is expected to be 寻个人, which the backend later stores as type "personal".
        typeList.performItemClick(null, 1, 0);
        // A single tap finishes the type screen; there is no confirm button to press.
        assertTrue(types.isFinishing());
        AppDriver.answer(release, pickType, types);
        assertEquals("寻个人", value(release, R.id.fllrv_notice_type));

        // place: what the address screen answers
        Intent pickPlace = click(release, R.id.fllrv_address, SelectAddressActivity.class);
        Location place = new Location();
        place.setId(440300);
        place.setName("深圳");
        // The address screen is never started; a Location under the "address" extra is fed
        // straight back, and its id 440300 reaches the backend as the string "440300".
        shadowOf(release).receiveResult(pickPlace, Activity.RESULT_OK, new Intent().putExtra("address", place));

        // jobs: 造型师 and 造型助理, from the job screen
        Intent pickJobs = click(release, R.id.fllrv_job, NoticeSelectJobActivity.class);
        NoticeSelectJobActivity jobs = Chances.start(NoticeSelectJobActivity.class, pickJobs);
        ListView jobList = (ListView) jobs.findViewById(R.id.lv_job);
        // Rows 2 and 3 give 造型师 and 造型助理, shown joined by ';' and sent in that order as the keys
        // SD and SDA.
        jobList.performItemClick(null, 2, 0);
        jobList.performItemClick(null, 3, 0);
        // The chosen jobs are returned only on btn_sure; without it the form would receive
        // nothing.
        jobs.findViewById(R.id.btn_sure).performClick();
        assertTrue(jobs.isFinishing());
        AppDriver.answer(release, pickJobs, jobs);
        assertEquals("造型师;造型助理", value(release, R.id.fllrv_job));

        ((EditText) release.findViewById(R.id.ed_title)).setText("婚礼跟妆招造型师");
        ((EditText) release.findViewById(R.id.ed_content)).setText("下月两场婚礼，需要造型师和助理各一名。");

        // no dates yet: the form says so and nothing is sent
        release.findViewById(R.id.btn_sure).performClick();
        // Dates are checked after the other fields, and the unchanged size of 6 shows no request
        // went out.
        assertEquals("选择开始时间和结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(6, notices().size());

        // pickToday confirms the picker without moving it, so both dates are today.
        pickToday(release, R.id.tv_start_time);
        pickToday(release, R.id.tv_end_time);
        release.findViewById(R.id.btn_sure).performClick();
        // The send is asynchronous, so the test waits for the form to close before reading its
        // result code and the backend.
        AppDriver.await("the release screen closing", release::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
        JSONObject published = notices().getJSONObject(6);
        assertEquals("婚礼跟妆招造型师", published.getString("title"));
        assertEquals("personal", published.getString("type"));
        assertEquals("440300", published.getString("locationId"));
        assertEquals("[\"SD\",\"SDA\"]", published.getJSONArray("workingRoles").toJSONString());
        // startTime is compared with DateUtil's own conversion of today's date string, so both
        // sides use the same day boundary.
        assertEquals(DateUtil.getTimeLong(DateUtil.getCurrentDate()), published.getLongValue("startTime"));

        // the owner edits it from its detail: new title, closed
        int id = published.getIntValue("id");
        // The id goes under the empty-string key with an empty type, as OfferTest's open() does.
        NoticeDetailVipActivity detail = Chances.start(NoticeDetailVipActivity.class,
                new Intent().putExtra("", id).putExtra("type", ""));
        AppDriver.await("the published notice", () -> AppDriver.visibleText(detail).contains("婚礼跟妆招造型师"));
        // In the owner's detail this button opens the release form again for editing, and click
        // checks that it does.
        Intent edit = click(detail, R.id.ib_edit_or_chat, NoticeReleaseActivity.class);
        NoticeReleaseActivity modify = Chances.start(NoticeReleaseActivity.class, edit);
        // The edit form must come prefilled from the stored notice: place name and content are
        // read back, not typed.
        assertEquals("深圳", value(modify, R.id.fllrv_address));
        assertEquals("下月两场婚礼，需要造型师和助理各一名。",
                ((EditText) modify.findViewById(R.id.ed_content)).getText().toString());
        ((EditText) modify.findViewById(R.id.ed_title)).setText("婚礼跟妆招造型师（已招满）");
        ((CheckBox) modify.findViewById(R.id.switch_state)).setChecked(false);
        // Unchecking the state switch must reveal the close label before saving.
        assertTrue(modify.findViewById(R.id.tv_state_close).isShown());
        modify.findViewById(R.id.btn_sure).performClick();
        AppDriver.await("the edit screen closing", modify::isFinishing);
        // The edit changes the stored entry at index 6 rather than adding a new one.
        assertEquals("CLOSE", notices().getJSONObject(6).getString("state"));

        com.lidroid.xutils.b.a.b();
        // An OK result with no data is what the detail screen gets back from the edit; it reloads
        // and then shows the new title and 已关闭.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, null);
        AppDriver.await("the edited notice", () -> AppDriver.visibleText(detail).contains("婚礼跟妆招造型师（已招满）"));
        assertTrue(AppDriver.visibleText(detail).contains("已关闭"));
    }

    @Test
    public void refusesAPastDayAndAnEndBeforeTheStart() throws Exception {
        Chances.logIn("13800000101");
        NoticeReleaseActivity release = Chances.start(NoticeReleaseActivity.class, new Intent());
        AppDriver.settle();
        // One Calendar is moved twice: -1 day gives yesterday, then +2 days gives tomorrow. Both
        // are formatted as yyyy-MM-dd, the same form the start field shows.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = DateUtil.formatDate(day.getTime(), "yyyy-MM-dd");
        day.add(Calendar.DAY_OF_MONTH, 2);
        String tomorrow = DateUtil.formatDate(day.getTime(), "yyyy-MM-dd");

        // a past day: the picker says so and stays open
        TextView start = (TextView) release.findViewById(R.id.tv_start_time);
        start.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A past day is refused inside the picker: the toast appears, the dialog stays open and
        // the field stays empty.
        picker.setDate(yesterday);
        picker.findViewById(R.id.btn_datetime_sure).performClick();
        assertEquals("拍摄日期不可在今天之前", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        assertEquals("", start.getText().toString());
        // The same open picker is reused for tomorrow, which it accepts.
        picker.setDate(tomorrow);
        picker.findViewById(R.id.btn_datetime_sure).performClick();
        assertEquals(tomorrow, start.getText().toString());
        // End is today, which is earlier than the start date of tomorrow; this is the case the
        // send must reject.
        pickToday(release, R.id.tv_end_time);

        // the rest of the form, as the picking screens answer
        NoticeTypeBean type = new NoticeTypeBean();
        type.setKey("personal");
        type.setName("寻个人");
        // Every picking screen is faked here so that only the date order can fail the send.
        shadowOf(release).receiveResult(click(release, R.id.fllrv_notice_type, NoticeTypeActivity.class),
                Activity.RESULT_OK, new Intent().putExtra("notice_type", type));
        Location place = new Location();
        place.setId(440100);
        place.setName("广州");
        shadowOf(release).receiveResult(click(release, R.id.fllrv_address, SelectAddressActivity.class),
                Activity.RESULT_OK, new Intent().putExtra("address", place));
        JobBean job = new JobBean();
        job.setKey("PG");
        job.setName("摄影师");
        JobSelectedBean jobs = new JobSelectedBean();
        jobs.setJobBeans(Collections.singletonList(job));
        // The job screen's answer carries result code 111, not RESULT_OK, with the list under
        // "SelectedJobs".
        shadowOf(release).receiveResult(click(release, R.id.fllrv_job, NoticeSelectJobActivity.class),
                111, new Intent().putExtra("SelectedJobs", jobs));
        ((EditText) release.findViewById(R.id.ed_title)).setText("寻摄影师");
        ((EditText) release.findViewById(R.id.ed_content)).setText("外景一天。");

        // With every other field filled, the only refusal left is an end date before the start.
        release.findViewById(R.id.btn_sure).performClick();
        assertEquals("结束日期不能小于开始日期", ShadowToast.getTextOfLatestToast());
        // Settling first makes sure that a request, had one been sent, would already show in the
        // backend count.
        AppDriver.settle();
        assertEquals(6, notices().size());
    }

    /** Clicks a view and returns the screen it opened for a result, checking its class. */
    private static Intent click(Activity activity, int id, Class<?> opens) {
        // getNextStartedActivity consumes the queued intent, so each click must be followed by
        // exactly one read. A click that opens nothing fails the null check.
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Confirms the picker without moving it, so the field must show DateUtil's current date.
     */
    private static void pickToday(Activity release, int field) {
        release.findViewById(field).performClick();
        // The latest dialog is the one this click just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btn_datetime_sure).performClick();
        assertEquals(DateUtil.getCurrentDate(), ((TextView) release.findViewById(field)).getText().toString());
    }

    private static String value(Activity activity, int form) {
        // Reads the right-hand value text of a form row, where picked values are shown.
        return ((FormLeftLalbeRightValue) activity.findViewById(form)).getTvValue().getText().toString();
    }

    private JSONArray notices() {
        // The notices array from the market section of the backend's current state.
        return backend.state().section("market").getJSONArray("notices");
    }
}
