/*
 * Shows one month of schedule entries as a seven-column grid inside a ViewFlipper, with the
 * details of one selected day above it. The fields year, month and day act as a shared cursor:
 * MonthGrid is built from them plus the fetched schedule list, CalendarAdapter renders its cells,
 * and showSchedule moves the cursor to the day it displays. Every new grid starts a GET of that
 * month from /publics/schedule, and the response rebuilds calendarData and redraws the grid.
 * Swipes change the month, the date text opens a picker, and the buttons cancel a rest day, open
 * an order or jump back to today; rest changes go out as PUTs and refetch the month on success.
 */
package com.zenrevex.ipai.schedule.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.meta.bean.SimpleScheduleData;
import com.zenrevex.ipai.meta.request.ScheduleRestReq;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.meta.response.ScheduleResp;
import com.zenrevex.ipai.order.activity.OrderDetailWorkActivity;
import com.zenrevex.ipai.schedule.adapter.CalendarAdapter;
import com.zenrevex.ipai.schedule.bean.ScheduleModel;
import com.zenrevex.ipai.schedule.calendar.MonthGrid;
import com.zenrevex.ipai.schedule.c.DatePickerDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ScheduleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Turns a horizontal fling wider than 120 pixels into a month change and ignores velocity. A
     * finger moving from x 400 to 250 gives 150, so the next month shows; 250 to 400 gives -150,
     * so the previous one shows. Anything within 120 returns false and leaves the event
     * unconsumed.
     */
    private class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1.getX() - e2.getX() > 120.0f) {
                ScheduleActivity.this.showNextMonth(0);
                return true;
            } else if (e1.getX() - e2.getX() < -120.0f) {
                ScheduleActivity.this.showPreviousMonth(0);
                return true;
            } else {
                return false;
            }
        }
    }

    private ListController loader;
    private ImageView backgroundImage;
    private TextView todayText;
    private TextView scheduleText;
    TextView dateText;
    private TextView backDateText;
    private TextView distanceText;
    private Button operateButton;
    private Button cancelRestButton;
    ScheduleModel selectedModel;
    GestureDetector gestureDetector = null;
    CalendarAdapter calendarAdapter = null;
    private ViewFlipper flipper = null;
    private GridView gridView = null;
    int year = 0;
    int month = 0;
    int day = 0;
    /**
     * Request tags: each new fetch or submission replaces its id, so onUpdateSuccess only acts on
     * the newest request of each kind and drops late answers to older ones.
     */
    private String scheduleRequestId = "";
    private String submitRequestId = "";
    MonthGrid calendarData = null;
    /**
     * Last fetched schedule entries. New grids are built from this list, so a grid for a newly
     * shown month starts with the previous list until that month's response replaces it.
     */
    List<SimpleScheduleData> schedules = new ArrayList<SimpleScheduleData>();
    private String yearMonthDay = "";
    private String selectedDate = "";
    /**
     * Set when the order detail screen is opened, so that onResume refetches the month once the
     * user comes back.
     */
    private boolean needsRefresh = false;

    /**
     * Advances the cursor one month, so month 12 plus one becomes month 1 of the next year; the
     * day field is left as it is. rebuildCalendar puts the new grid at index direction + 1, which
     * is 1 for the fling's 0. showNext then animates to it, and removing index 0 drops the old
     * grid so the flipper keeps a single child.
     */
    private void showNextMonth(int direction) {
        this.month++;
        if (13 == this.month) {
            this.year++;
            this.month = 1;
        }
        rebuildCalendar(direction);
        this.flipper.showNext();
        this.flipper.removeViewAt(0);
    }

    /**
     * Shows the details of one cell and makes it the cursor. Its time is converted to a dashed
     * year-month-day string and split into year, month and day. selectedDate is rewritten as
     * yyyy-MM-dd, the form the cancel-rest button later strips dashes from. A null model changes
     * nothing.
     */
    void showSchedule(ScheduleModel scheduleModel) {
        if (scheduleModel != null) {
            this.selectedModel = scheduleModel;
            if (StringUtils.isNotEmpty(scheduleModel.getTime())) {
                this.selectedDate = scheduleModel.getTime();
                this.yearMonthDay = DateUtil.convertDateString(this.selectedDate, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYYMD);
                this.year = Integer.parseInt(this.yearMonthDay.split("-")[0]);
                this.month = Integer.parseInt(this.yearMonthDay.split("-")[1]);
                this.day = Integer.parseInt(this.yearMonthDay.split("-")[2]);
                Date date = DateUtil.getDate(this.selectedDate, "");
                this.selectedDate = DateUtil.formatDate(date, "yyyy-MM-dd");
                String month = DateUtil.getMonthString(date);
                String day = DateUtil.getDayString(date);
                String chinaWeekDay = DateUtil.getChinaDayOfWeek(this.selectedDate);
                if (this.selectedDate.equals(DateUtil.getCurrentDate())) {

                    todayText.setText(month + "" + day + "" + chinaWeekDay);
                } else {
                    this.todayText.setText(month + "" + day + "" + chinaWeekDay);
                }
            }
            if (StringUtils.isNotEmpty(scheduleModel.getDescription())) {
                this.scheduleText.setText(scheduleModel.getDescription());
                // The countdown is shown only for days ahead of today. An IllegalArgumentException
                // from the conversion or the interval is logged, and the button updates below
                // still run.
                try {
                    String time = DateUtil.convertDateString(scheduleModel.getTime(), DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_DATE);
                    int days = (int) DateUtil.getIntervalDays(DateUtil.getCurrentDate(), time);
                    this.distanceText.setVisibility(View.VISIBLE);
                    if (days > 0) {
                        String daySpannable = " " + days + " ";
                        String fullText = "" + daySpannable + "";
                        SpannableString spannableString = new SpannableString(fullText);
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.8f);
                        int daysPrefixLen = "".length();
                        int daysSuffixLen = "".length();
                        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at the span's
                        // edges is not enlarged by the 1.8x size span.
                        spannableString.setSpan(sizeSpan, daysPrefixLen, daysSuffixLen + daySpannable.length(), 33);
                        this.distanceText.setText(spannableString);
                        this.distanceText.setVisibility(View.VISIBLE);
                    } else {
                        this.distanceText.setVisibility(View.GONE);

                    }
                } catch (IllegalArgumentException e) {
                    LogUtil.error("ScheduleActivity", e.toString());
                }

                // Rest days hide the order button and the countdown. For example, a rest day on
                // the 5th viewed on the 5th shows the cancel button, because the 4th is before the
                // 5th; viewed on the 6th, the 5th is not before the 5th, so the button is hidden.
                if (scheduleModel.isRest()) {
                    this.operateButton.setVisibility(View.GONE);
                    this.distanceText.setVisibility(View.GONE);
                    String restDate = scheduleModel.getTime();

                    // a rest day can only be cancelled from today on
                    String compareDate = DateUtil.getYestoday(DateUtil.getFormatDate(""), "");
                    if (!DateUtil.isBefore(compareDate, restDate, "")) {
                        this.cancelRestButton.setVisibility(View.GONE);
                    } else {
                        this.cancelRestButton.setVisibility(View.VISIBLE);
                        this.cancelRestButton.setText("");
                    }

                } else if (scheduleModel.isOrder() || scheduleModel.isToBeConfirm()) {
                    this.cancelRestButton.setVisibility(View.GONE);
                    this.operateButton.setVisibility(View.VISIBLE);
                    this.operateButton.setText("");
                }
            } else {
                // An empty description means nothing is scheduled for that day, so the placeholder
                // text is shown and the countdown and both buttons are hidden.
                this.scheduleText.setText("\u6682\u65e0\u65e5\u7a0b\u5b89\u6392");
                this.distanceText.setVisibility(View.GONE);
                this.operateButton.setVisibility(View.GONE);
                this.cancelRestButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picker for jumping to a date: ScheduleDatePickCallback receives the dialog, and the date
     * text's arrow switches to the up icon once the dialog is shown.
     */
    private void showDatePicker(String currentDate, boolean showEndDate) {
        final com.braledex.base.common.widget.datepicker.DatePickerDialog datePicker = new com.braledex.base.common.widget.datepicker.DatePickerDialog(this, 3, DateUtil.getCurrentDate(), currentDate, false, showEndDate);

        datePicker.setOnDateSelectedListener(new ScheduleDatePickCallback(this, datePicker, datePicker));
        datePicker.setOnDismissListener(new ScheduleTitleArrowDismissListener(this));
        datePicker.show();
        this.dateText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_up), null);
    }

    /**
     * Sends the action and day list as a PUT; a null or empty list sends nothing. Each call
     * replaces submitRequestId, and on success onUpdateSuccess refetches the month so the grid
     * reflects the change.
     */
    void submitRest(List<String> timeList, String restType) {
        if (timeList != null && !timeList.isEmpty()) {
            ScheduleRestReq req = new ScheduleRestReq();
            req.setAction(restType);
            req.setTime(timeList);
            this.submitRequestId = StringUtils.generateRequestId();
            requestNetwork(this.submitRequestId, "/publics/schedule", HttpRequest.HttpMethod.PUT, req, ResponseBase.class);
        }
    }

    private void initLoader() {
        this.loader = new ListController(this);
        this.loader.setState(4);
        this.loader.getRightText().setText("休息");
        this.loader.setRightTextClickListener(new ScheduleRefreshClickListener(this));
    }

    /**
     * Builds a fresh grid for the cursor month. initGridView creates the GridView and starts that
     * month's fetch, then MonthGrid and a new adapter are built from the current schedules. The
     * grid is added to the flipper at index direction + 1, with the left-push animations used for
     * both swipe directions.
     */
    private void rebuildCalendar(int direction) {
        initGridView();
        this.calendarData = new MonthGrid(this.year, this.month, this.day, this.schedules);
        this.calendarAdapter = new CalendarAdapter(this, Arrays.asList(this.calendarData.getCells()));
        this.gridView.setAdapter(this.calendarAdapter);
        this.dateText.setText(this.year + "" + this.month + "");
        this.flipper.addView(this.gridView, direction + 1);
        this.flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
    }

    /**
     * Redraws the grid already shown without replacing it. The adapter gets the cells, marks the
     * cursor day's cell as selected, and the detail area shows selectedCell. calendarData must
     * already hold the wanted month and day, since both the cells and the selected index come from
     * it.
     */
    private void refreshCalendar(ScheduleModel selectedCell) {
        this.calendarAdapter.setDataList(Arrays.asList(this.calendarData.getCells()));
        this.calendarAdapter.selectAndGetTime(this.calendarData.indexOfDay(this.day));
        this.calendarAdapter.notifyDataSetChanged();
        this.dateText.setText(this.year + "" + this.month + "");
        showSchedule(selectedCell);
    }

    /**
     * Needs calendarData from initToday, since the first adapter is built from its cells. The
     * flipper is emptied so that the first grid sits alone at index 0, the slot that later month
     * swaps add after.
     */
    private void initViews() {
        this.backgroundImage = (ImageView) findViewById(R.id.iv_top_bg);
        // The top background image is only loaded when the session holds a non-empty URL.
        if (StringUtils.isNotEmpty(UserSession.getBackgroundUrl())) {
            String imageUrl = ImageUrlUtils.getThumbnailUrl(UserSession.getBackgroundUrl(), 1);
            BaseApplication.getInstance().getBitmapCache().display(this.backgroundImage, imageUrl, new ScheduleImageLoadCallback(this));
        }
        this.todayText = (TextView) findViewById(R.id.tv_today);
        this.scheduleText = (TextView) findViewById(R.id.tv_schedule);
        this.dateText = (TextView) findViewById(R.id.tv_show_date);
        this.backDateText = (TextView) findViewById(R.id.tv_back_date);
        this.distanceText = (TextView) findViewById(R.id.tv_distance_today);
        this.operateButton = (Button) findViewById(R.id.btn_oprate);
        this.cancelRestButton = (Button) findViewById(R.id.btn_cancel_rest);
        bindClickListeners();
        this.gestureDetector = new GestureDetector(this, new FlingListener());
        this.flipper = (ViewFlipper) findViewById(R.id.flipper);
        this.flipper.removeAllViews();
        initGridView();
        this.calendarAdapter = new CalendarAdapter(this, Arrays.asList(this.calendarData.getCells()));
        this.gridView.setAdapter(this.calendarAdapter);
        this.flipper.addView(this.gridView, 0);
        this.dateText.setText(this.year + "" + this.month + "");
    }

    /**
     * Moves the cursor back one month, so month 1 minus one becomes month 12 of the previous year.
     * The new grid is also added at index 1. With two children, showPrevious from index 0 wraps
     * around to the last child, which is that new grid, and index 0 is then removed.
     */
    private void showPreviousMonth(int direction) {
        this.month--;
        if (this.month == 0) {
            this.year--;
            this.month = 12;
        }
        rebuildCalendar(direction);
        this.flipper.showPrevious();
        this.flipper.removeViewAt(0);
    }

    /**
     * Builds an empty seven-column GridView, one column per weekday, with a transparent selector
     * and 1-pixel gaps, and hooks up the touch and item-click listeners. It ends by fetching the
     * cursor month, so every caller also starts a schedule request.
     */
    private void initGridView() {
        LinearLayout.LayoutParams surfaceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.gridView = new GridView(this);
        this.gridView.setNumColumns(7);
        this.gridView.setGravity(Gravity.CENTER_VERTICAL);
        int gridPadding = (int) getResources().getDimension(R.dimen.pxtodp6);
        this.gridView.setPadding(0, gridPadding * 2, 0, gridPadding);
        this.gridView.setVerticalScrollBarEnabled(false);
        this.gridView.setSelector(new ColorDrawable(0));
        this.gridView.setVerticalSpacing(1);
        this.gridView.setHorizontalSpacing(1);
        this.gridView.setOnTouchListener(new ScheduleTouchListener(this));
        this.gridView.setOnItemClickListener(new ScheduleItemClickListener(this));
        this.gridView.setLayoutParams(surfaceParams);
        requestMonthSchedules();
    }

    private void bindClickListeners() {
        this.dateText.setOnClickListener(this);
        this.backDateText.setOnClickListener(this);
        this.scheduleText.setOnClickListener(this);
        this.operateButton.setOnClickListener(this);
        this.cancelRestButton.setOnClickListener(this);
    }

    /**
     * Opens this package's own DatePickerDialog preset to selectedDate; FreeDayCallback receives
     * the dialog for the confirm action.
     */
    final void showDateDialog() {
        DatePickerDialog dialog = new DatePickerDialog(this, 3, this.selectedDate);
        dialog.setOnConfirmListener(new FreeDayCallback(this, dialog, dialog));
        dialog.setOnDismissListener(new ScheduleEmptyDismissListener(this));
        dialog.show();
    }

    /**
     * Fetches the cursor month's schedules without a progress indicator. The month is zero-padded
     * to two digits, so 3 becomes 03. The day count DateUtil reports for that month closes the
     * second parameter, so a 30-day month's value ends in 30. The new request id supersedes any
     * earlier month fetch still pending.
     */
    void requestMonthSchedules() {
        List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
        String monthString = StringUtils.zeroPad(this.month, 2);
        int days = DateUtil.getDaysOfCurMonth(this.year + "-" + monthString);
        com.lidroid.xutils.db.a.a startDate = new com.lidroid.xutils.db.a.a("", this.year + monthString + "");
        com.lidroid.xutils.db.a.a endDate = new com.lidroid.xutils.db.a.a("", this.year + monthString + days);
        params.add(startDate);
        params.add(endDate);
        this.setIsShowProgress(false);
        this.scheduleRequestId = StringUtils.generateRequestId();
        requestNetworkGet(this.scheduleRequestId, "/publics/schedule", params, ScheduleResp.class);
    }

    /**
     * Points the cursor and selectedDate at today and rebuilds calendarData from the current
     * schedule list. It does not redraw, so callers follow it with refreshCalendar or initViews.
     */
    public void initToday() {
        this.selectedDate = DateUtil.getCurrentDate();
        Date todayDate = new Date();
        this.yearMonthDay = DateUtil.FORMAT_YYYYMD.format(todayDate);
        this.year = Integer.parseInt(this.yearMonthDay.split("-")[0]);
        this.month = Integer.parseInt(this.yearMonthDay.split("-")[1]);
        this.day = Integer.parseInt(this.yearMonthDay.split("-")[2]);
        this.calendarData = new MonthGrid(this.year, this.month, this.day, this.schedules);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 501 that comes back with RESULT_OK triggers a refetch of
        // the shown month.
        if (requestCode == 501 && resultCode == RESULT_OK) {
            requestMonthSchedules();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_rest:

                // selectedDate goes out with its dashes removed, so yyyy-MM-dd becomes yyyyMMdd,
                // as a one-day list with action cancelFree. Nothing is sent while no date is
                // selected.
                if (StringUtils.isNotEmpty(selectedDate)) {
                    String date = selectedDate;
                    if (selectedDate.contains("-")) {
                        date = selectedDate.replace("-", "");
                    }
                    List<String> dates = new ArrayList<String>();
                    dates.add(date);
                    submitRest(dates, "cancelFree");
                }
                break;
            case R.id.btn_oprate:
                // Opens order detail only when the selected cell carries an order id, and flags
                // needsRefresh so the month is refetched on return.
                if (selectedModel != null && StringUtils.isNotEmpty(selectedModel.getOrderId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("", selectedModel.getOrderId());
                    openActivity(OrderDetailWorkActivity.class, bundle);
                    this.needsRefresh = true;
                    break;
                }
                break;
            case R.id.tv_back_date:
                // Jumping back to today redraws the grid currently shown with today's cells and
                // then refetches the month; it does not swap grids in the flipper.
                initToday();
                refreshCalendar(this.calendarData.getTodayCell());
                requestMonthSchedules();
                break;
            case R.id.tv_show_date:
                showDatePicker("", false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initToday sets the cursor and the calendarData that initViews needs,
        // and initViews also starts the first fetch. The detail area then shows today's cell,
        // built from the still-empty schedule list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_activity);
        getSupportActionBar().hide();
        setTranslucentStatus();
        initToday();
        initLoader();
        initViews();
        showSchedule(this.calendarData.getTodayCell());
    }

    @Override
    public void onFailure(String requestTag, HttpException e, String msg) {
        super.onFailure(requestTag, e, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before fetching, so each return from order detail triggers only one
        // refresh.
        if (this.needsRefresh) {
            this.needsRefresh = false;
            requestMonthSchedules();
        }
    }

    @Override
    public void onUpdateSuccess(String requestTag, Object response) {
        // Dispatches by tag. A month fetch with code 0 and a payload replaces schedules, rebuilds
        // calendarData from the cursor and redraws with the grid's selected cell; otherwise it
        // only shows the message. A rest submission with code 0 shows a toast and refetches the
        // month, and a failed one shows the server message.
        super.onUpdateSuccess(requestTag, response);
        if (response != null) {
            if (requestTag.equals(this.scheduleRequestId)) {
                ScheduleResp scheduleResp = (ScheduleResp) response;
                if (scheduleResp.getResultCode() != 0 || scheduleResp.getPayload() == null) {
                    showToast(scheduleResp.getResultMessage());
                } else {
                    this.schedules = scheduleResp.getPayload();
                    this.calendarData = new MonthGrid(this.year, this.month, this.day, this.schedules);
                    refreshCalendar(this.calendarData.getSelectedCell());
                }
            } else if (requestTag.equals(this.submitRequestId)) {
                ResponseBase base = (ResponseBase) response;
                if (base != null) {
                    if (base.getResultCode() == 0) {
                        showToast("");
                        requestMonthSchedules();
                        return;
                    }
                    showToast(base.getResultMessage());
                }
            }
        }
    }
}
