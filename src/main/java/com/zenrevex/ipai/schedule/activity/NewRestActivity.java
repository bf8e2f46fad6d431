/*
 * Screen for marking a span of days as rest days. Tapping the start or end row opens a date picker
 * that is handed that row's time view, divider and arrow. The confirm button reads both time texts
 * back and checks that neither is empty and that the end is not before the start. It then sends
 * the days DateUtil.getDays builds from the two dates, with action "free", as a PUT to
 * /publics/schedule. The response is matched by submitRequestId, and on result code 0 the screen
 * reports RESULT_OK and closes.
 */
package com.zenrevex.ipai.schedule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.datepicker.DatePickerDialog;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.request.ScheduleRestReq;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rey.material.widget.Button;

import java.util.List;

public class NewRestActivity extends BaseActivity implements View.OnClickListener {

    private ListController titleBar;
    private RelativeLayout startLayout;
    private TextView startArrow;
    private TextView startTimeView;
    private View startDivider;
    private RelativeLayout endLayout;
    private TextView endArrow;
    private TextView endTimeView;
    private View endDivider;
    private Button cancelBtn;
    private Button sureBtn;
    /**
     * Tag of the latest rest submission, replaced on each submit; onUpdateSuccess only acts on
     * responses carrying this tag.
     */
    private String submitRequestId = "";

    private void initTitleBar() {
        this.titleBar = new ListController(this);
        this.titleBar.setState(2);
        this.titleBar.setTitle("");
        this.titleBar.getLeftButton().setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Opens a picker for one date row, passing today's date, currentDate and showEndDate to the
     * dialog. RestDateCallback gets the dialog, the row's time view and its divider.
     * RestArrowDismissListener gets the row's arrow view, which is switched to the up icon once
     * the dialog is shown.
     */
    private void showDatePicker(String currentDate, boolean showEndDate, final TextView targetView, final TextView selectorTv, final View divider) {

        final DatePickerDialog datePicker = new DatePickerDialog(this, 3, DateUtil.getCurrentDate(), currentDate, false, showEndDate);

        datePicker.setOnDateSelectedListener(new RestDateCallback(this, datePicker, datePicker, targetView, divider));

        datePicker.setOnDismissListener(new RestArrowDismissListener(this, selectorTv));
        datePicker.show();
        selectorTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_up), null);
    }

    /**
     * Builds a ScheduleRestReq from the action and day list and sends it as a PUT. A null or empty
     * list sends nothing, and each send replaces submitRequestId so only the newest submission's
     * response is handled.
     */
    private void submitRest(List<String> timeList, String restType) {
        if (timeList != null && !timeList.isEmpty()) {
            ScheduleRestReq req = new ScheduleRestReq();
            req.setAction(restType);
            req.setTime(timeList);
            this.submitRequestId = StringUtils.generateRequestId();
            requestNetwork(this.submitRequestId, "/publics/schedule", HttpRequest.HttpMethod.PUT, req, ResponseBase.class);
        }
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; each row and
     * its arrow share this activity's click handler, so either tap target opens the same picker.
     */
    private void initViews() {
        this.startLayout = (RelativeLayout) findViewById(R.id.rl_start_date);
        this.startArrow = (TextView) findViewById(R.id.tv_start_selecte);
        this.startTimeView = (TextView) findViewById(R.id.tv_start_time);
        this.startDivider = findViewById(R.id.view_line_start);
        this.endLayout = (RelativeLayout) findViewById(R.id.rl_end_date);
        this.endArrow = (TextView) findViewById(R.id.tv_end_selecte);
        this.endTimeView = (TextView) findViewById(R.id.tv_end_time);
        this.endDivider = findViewById(R.id.view_line_end);
        // A single space trims to an empty string, so the confirm button treats a row that was
        // never picked as empty.
        this.startTimeView.setText(" ");
        this.endTimeView.setText(" ");
        this.cancelBtn = (Button) findViewById(R.id.btn_cancel);
        this.sureBtn = (Button) findViewById(R.id.btn_sure);
        this.startLayout.setOnClickListener(this);
        this.startArrow.setOnClickListener(this);
        this.endLayout.setOnClickListener(this);
        this.endArrow.setOnClickListener(this);
        this.cancelBtn.setOnClickListener(this);
        this.sureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                defaultFinish();
                break;
            case R.id.btn_sure:
                // Both texts are trimmed before checking, which is what makes the initial single
                // space count as missing.
                String startDate = this.startTimeView.getText().toString().trim();
                String endDate = this.endTimeView.getText().toString().trim();
                // A missing date shows the first toast and returns before any parsing. Otherwise
                // the day before the start must fall before the end: a start and an end both on
                // the 10th pass, because the 9th is before the 10th, while an end on the 9th gets
                // the second toast and nothing is sent.
                if (!StringUtils.isNotEmpty(startDate) || !StringUtils.isNotEmpty(endDate)) {
                    showToast("\u5f00\u59cb\u65e5\u671f\u548c\u7ed3\u675f\u65e5\u671f\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                } else if (DateUtil.isBefore(DateUtil.getYestoday(startDate, "yyyy-MM-dd"), endDate, "yyyy-MM-dd")) {
                    // the end date may not lie before the start date
                    submitRest(DateUtil.getDays(startDate, endDate), "free");
                    break;
                } else {
                    showToast("\u7ed3\u675f\u65e5\u671f\u4e0d\u80fd\u5c0f\u4e8e\u5f00\u59cb\u65e5\u671f");
                    return;
                }
            // Start and end picks differ only in which row's views are given to the picker.
            case R.id.tv_start_selecte:
            case R.id.rl_start_date:
                showDatePicker("", false, this.startTimeView, this.startArrow, this.startDivider);
                break;
            case R.id.tv_end_selecte:
            case R.id.rl_end_date:
                showDatePicker("", false, this.endTimeView, this.endArrow, this.endDivider);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views; the system action bar is
        // hidden and the ListController title bar is built in its place.
        setContentView(R.layout.schedule_new_rest_activity);
        getSupportActionBar().hide();
        initTitleBar();
        initViews();
    }

    @Override
    public void onFailure(String requestTag, HttpException e, String msg) {
        super.onFailure(requestTag, e, msg);
    }

    /**
     * Result code 0 shows a toast, sets result -1 (RESULT_OK), which the launching activity
     * receives in onActivityResult, and finishes. Any other code shows the server's result message
     * and leaves the screen open with the picked dates intact.
     */
    @Override
    public void onUpdateSuccess(String requestTag, Object response) {
        super.onUpdateSuccess(requestTag, response);
        if (response != null && requestTag.equals(this.submitRequestId)) {
            ResponseBase base = (ResponseBase) response;
            if (base != null) {
                if (base.getResultCode() == 0) {
                    showToast("");
                    setResult(-1);
                    defaultFinish();
                    return;
                }
                showToast(base.getResultMessage());
            }
        }
    }
}
