/*
 * Shows a dialog of cyclic number wheels for picking a year, a month and a day, and reports the
 * pick as a compact yyyyMMdd string and as a formatted one. Each wheel reports changes to its own
 * listener class. Those listeners write the static selected fields, and the year and month
 * listeners call updateMonthWheel or updateDayWheel to rebuild the dependent ranges. Construction
 * builds the wheels, moves them to the initial date and shows the dialog. A second button opens
 * NewRestActivity for a result and slides the dialog out.
 */
package com.zenrevex.ipai.schedule.c;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.BaseDialog;
import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.widget.ViewFinder;
import com.braledex.base.common.widget.wheelview.NumericWheelAdapter;
import com.braledex.base.common.widget.wheelview.WheelView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.schedule.activity.NewRestActivity;
import com.lidroid.xutils.exception.HttpException;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog extends BaseDialog {
    /**
     * These six fields are static, so every DatePickerDialog shares them. Each construction resets
     * them to today, and the wheel listeners overwrite the selected ones.
     */
    private static int currentYear;//当前时间的系统年份
    private static int currentMonth;//当前时间的系统月份
    private static int currentDay;//当前系统时间的天数
    static int selectedYear;//选中的年份
    static int selectedMonth;//选中的月份
    static int selectedDay;//选中的天数
    /**
     * Set through setOnConfirmListener and read by ConfirmClickListener; while it is null, a
     * confirm click only reads the wheels.
     */
    OnConfirmListener confirmListener;
    WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private Button confirmButton;
    private int visibleLevel = 0;//可见的滚轮级别：1年，2年月，3年月日
    /**
     * Read by parseCalendar with the pattern yyyy-MM-dd; an empty or null value makes setDate fall
     * back to today.
     */
    private String initialDate = "";

    /**
     * When true, the year, month and day ranges end at today, and updateMonthWheel and
     * updateDayWheel apply the same cut after each wheel change.
     */
    private boolean limitToToday = false;//是否限定不超过今天

    public DatePickerDialog(Activity activity,int visibleLevel,String initialDate) {
        super(activity);
        this.initialDate = initialDate;
        this.visibleLevel = visibleLevel;
        // initWheelViews must run first because it looks up confirmButton, which bindListeners
        // uses. It also ends in setDate, so the dialog is already showing when the constructor
        // returns.
        initWheelViews();
        bindListeners();
    }

    /**
     * Reads the input as yyyyMMdd and hands the parsed date and the pattern to
     * DateUtil.formatDate; if parsing fails, the input string is returned unchanged.
     */
    private String formatDate(String dateString, String format){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
       String str = dateString;
        try {
            Date date = formatter.parse(dateString);
            str = DateUtil.formatDate(date,format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    private void initWheelViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins((int)ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr),0,(int)ownerActivity.getResources().getDimension(R.dimen.detail_padding_lr),0);
        contentLayout.setLayoutParams(params);

        // Today's date is captured once per construction, and every later range check compares
        // against these values rather than a fresh clock.
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Selection starts at today. Month is zero based as in Calendar, while the wheel items are
        // one based; the day is kept as its wheel index, as DayWheelListener stores it.
        selectedYear = currentYear;
        selectedMonth = currentMonth;
        selectedDay = currentDay - 1;

        View v = LayoutInflater.from(ownerActivity).inflate(R.layout.common_wheelview_timepicker_layout,null,false);
        contextLayout.addView(v);
        titleView.setText("添加休息日");

        yearWheel = ViewFinder.findView(v,R.id.year);
        yearWheel.setItemsTextColor(0x66979797);
        yearWheel.setValueTextColor(R.color.content_text_color);

        monthWheel = ViewFinder.findView(v,R.id.month);
        monthWheel.setItemsTextColor(0x66979797);
        monthWheel.setValueTextColor(R.color.content_text_color);

        dayWheel = ViewFinder.findView(v, R.id.day);
        dayWheel.setItemsTextColor(0x66979797);
        dayWheel.setValueTextColor(R.color.content_text_color);

        // Handled by this dialog's onClick through bindListeners, unlike sureButton, which
        // confirms the date.
        confirmButton = ViewFinder.findView(v, R.id.btn_oprate);

        NumericWheelAdapter yearWheelAdapter;
        NumericWheelAdapter monthWheelAdapter;
        NumericWheelAdapter dayWheelAdapter;
        if (!isLimitToToday()) {
            // Twenty one years centered on this year, so item index 10 is the current year. Days
            // run 1 to the length of the current month until a wheel change adjusts them.
            yearWheelAdapter = new NumericWheelAdapter(currentYear - 10, currentYear + 10);
            monthWheelAdapter = new NumericWheelAdapter(1, 12);
            dayWheelAdapter = new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            // When limited, each range stops at today: years end at this one, months at the
            // current one, and days at today's number.
            yearWheelAdapter = new NumericWheelAdapter(currentYear - 10, currentYear);
            monthWheelAdapter = new NumericWheelAdapter(1, currentMonth + 1);
            dayWheelAdapter = new NumericWheelAdapter(1, currentDay);
        }

        yearWheel.setAdapter(yearWheelAdapter);
        yearWheel.setLabel("    ");
        yearWheel.setCyclic(true);
        // Both year adapters start at currentYear - 10, so index 10 is the current year in either
        // case.
        yearWheel.setCurrentItem(10);

        monthWheel.setAdapter(monthWheelAdapter);
        monthWheel.setLabel("    ");
        monthWheel.setCyclic(true);
        // The month index equals Calendar's zero-based month, so Calendar month 0 selects the item
        // "1".
        monthWheel.setCurrentItem(currentMonth);

        dayWheel.setAdapter(dayWheelAdapter);
        dayWheel.setLabel("    ");
        dayWheel.setCyclic(true);
        dayWheel.setCurrentItem(currentDay - 1);

        yearWheel.addChangingListener(new YearWheelListener(this));
        monthWheel.addChangingListener(new MonthWheelListener(this));
        dayWheel.addChangingListener(new DayWheelListener(this));
        // Moves the wheels to initialDate, or to today when it is empty, and shows the dialog.
        setDate(initialDate);
    }

    private void updateVisibility(){
        // Only levels 1 to 3 change visibility; any other value leaves the wheels as the layout
        // set them.
        switch (visibleLevel){
            case 1:
                yearWheel.setVisibility(View.VISIBLE);
                monthWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                break;
            case 2:
                yearWheel.setVisibility(View.VISIBLE);
                monthWheel.setVisibility(View.VISIBLE);
                dayWheel.setVisibility(View.GONE);
                break;
            case 3:
                yearWheel.setVisibility(View.VISIBLE);
                monthWheel.setVisibility(View.VISIBLE);
                dayWheel.setVisibility(View.VISIBLE);
                break;
        }
    }

    final void updateMonthWheel() {
        // Months are cut to the current one only when the current year is picked under the limit,
        // and a later month is pulled back to it. Otherwise the full 1 to 12 range returns. Either
        // way the day wheel is rebuilt next, because its length or limit may have changed.
        if (selectedYear == currentYear && isLimitToToday()) {
            NumericWheelAdapter monthWheelAdapter = new NumericWheelAdapter(1, currentMonth + 1);
            monthWheel.setAdapter(monthWheelAdapter);
            if (selectedMonth < currentMonth) {
                monthWheel.setCurrentItem(selectedMonth);
            } else {
                monthWheel.setCurrentItem(currentMonth);
            }
        } else {
            NumericWheelAdapter monthWheelAdapter = new NumericWheelAdapter(1, 12);
            monthWheel.setAdapter(monthWheelAdapter);
        }
        updateDayWheel();
    }

    final void updateDayWheel() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first leaves the day at 1. This stops today's day of month from rolling the
        // date into the next month, for example when today is the 31st and February is selected,
        // so getActualMaximum measures the selected month.
        calendar.clear();
        calendar.set(Calendar.YEAR, selectedYear);
        calendar.set(Calendar.MONTH, selectedMonth);

        if (selectedYear == currentYear && selectedMonth == currentMonth && isLimitToToday()) {
            NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, currentDay);
            dayWheel.setAdapter(dayWheelAdapter);
            // The comparison works because selectedDay is an index: index currentDay - 1 is today,
            // and anything beyond it is clamped to today.
            if (selectedDay < currentDay)
                dayWheel.setCurrentItem(selectedDay);
            else {
                dayWheel.setCurrentItem(currentDay - 1);
            }
        } else {
            // For example, selectedMonth 1 in a leap year gives 29 days. A stored index of 30,
            // meaning day 31, is then clamped to index 28, which is day 29.
            int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, maxDays);
            dayWheel.setAdapter(dayWheelAdapter);
            // selectedDay holds a wheel index rather than a day number, so it is compared with the
            // last valid index of the new month.
            if (selectedDay >= maxDays)
                dayWheel.setCurrentItem(maxDays - 1);
            else
                dayWheel.setCurrentItem(selectedDay);
        }
    }

    private void bindListeners() {
        // sureButton confirms through ConfirmClickListener, while confirmButton goes to this
        // dialog's onClick.
        sureButton.setOnClickListener(new ConfirmClickListener(this));
        confirmButton.setOnClickListener(this);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onDataReceived(String tag, Object object) {
        super.onDataReceived(tag, object);
    }

    public void setDate(String date) {
        Calendar calendar = null;
        if (TextUtils.isEmpty(date))
            calendar = Calendar.getInstance();
        else
            calendar = parseCalendar(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Maps the year to a wheel index counted from currentYear - 10. A year three before now
        // gives 10 - 3 = 7, and two years ahead gives 12. A result of zero or less falls back to
        // index 10.
        int diff = 10 - (currentYear - year);

        if (diff > 0) {
            yearWheel.setCurrentItem(diff);
        } else {
            yearWheel.setCurrentItem(10);
        }

        monthWheel.setCurrentItem(month);
        // Day of month 1 is wheel index 0.
        dayWheel.setCurrentItem(day - 1);
        // Every setDate call, including the one made during construction, shows the dialog and
        // reapplies the visibility level through show.
        show();
    }

    public Calendar parseCalendar(String date) {
        // If the text does not parse, the calendar keeps the current time, so setDate then selects
        // today.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            calendar.setTime(formatter.parse(date));
        } catch (ParseException e) {

        }
        return calendar;
    }

    public String initViews() {
        String strYear = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
        String strMonth = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
        // Reads each wheel's item text rather than the static selected fields, so the result
        // matches what is displayed.
        String strDay = dayWheel.getAdapter().getItem(dayWheel.getCurrentItem());
        DecimalFormat df = new DecimalFormat("00");
        // Month and day are padded to two digits, so items "3" and "7" become "03" and "07" after
        // the year's digits.
        return strYear + df.format(Integer.parseInt(strMonth)) + df.format(Integer.parseInt(strDay));
    }

    public String getFormattedDate(String formatter) {
        String strYear = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
        String strMonth = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
        String strDay = dayWheel.getAdapter().getItem(dayWheel.getCurrentItem());
        DecimalFormat df = new DecimalFormat("00");
        // Builds the same yyyyMMdd string as initViews, then reformats it with the given pattern
        // through formatDate.
        return formatDate(strYear + df.format(Integer.parseInt(strMonth)) + df.format(Integer.parseInt(strDay)),formatter);
    }

    public boolean isLimitToToday() {
        return limitToToday;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Acts only on the btn_oprate button and only when the owner is a BaseActivity. It opens
        // NewRestActivity with request code 501 and then slides this dialog out.
        if((v.getId() == R.id.btn_oprate) && ownerActivity instanceof BaseActivity){
           ((BaseActivity) ownerActivity).openActivityForResult(NewRestActivity.class,null, 501);
            slideOut();
        }
    }

    @Override
    public void onFailure(String action, HttpException error, String msg) {
        super.onFailure(action, error, msg);
    }

    @Override
    public void show() {
        // Visibility is reapplied on each show, so a visibleLevel set before showing takes effect.
        updateVisibility();
        super.show();
    }

    /**
     * As a non-static inner class, an implementation must be created with an enclosing
     * DatePickerDialog instance.
     */
    public abstract class OnConfirmListener {
        public abstract void onConfirm(Dialog dialog, String original, String formatted);
    }
}
