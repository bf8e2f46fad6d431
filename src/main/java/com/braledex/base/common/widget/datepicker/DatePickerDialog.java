/*
 * Shows a full-screen dialog with year, month and day wheels and an optional grid of quick
 * presets, and hands the chosen date to an OnDateSelectedListener when the sure button is pressed.
 * The constructor builds the views and wires wheel listeners that write the static selected
 * fields; setDate then positions the wheels and shows the dialog. A year change rebuilds the month
 * wheel, which in turn rebuilds the day wheel, so the ranges match the chosen month and the
 * optional limit to today. The current-date, selected-date and preset fields are static, so every
 * instance shares them.
 */
package com.braledex.base.common.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.R;
import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.widget.wheelview.NumericWheelAdapter;
import com.braledex.base.common.widget.wheelview.WheelView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Nine presets built once in the static initializer; their checked flags persist from one
     * dialog to the next because the list is shared.
     */
    private static List<DateItem> quickItems = new ArrayList<DateItem>();

    /**
     * Today's date, captured in initView; the month is zero-based, as Calendar returns it.
     */
    private static int currentYear;
    private static int currentMonth;
    private static int currentDay;

    /**
     * The year is stored as a value, but month and day are zero-based wheel indexes; initView sets
     * them to today and the change listeners overwrite them.
     */
    static int selectedYear;
    static int selectedMonth;
    static int selectedDay;

    /**
     * Package-private so YearChangeListener can read the year text at a wheel index.
     */
    WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private TextView titleView;

    /**
     * Package-private so SureClickListener can call it; while it is null, pressing sure builds the
     * date strings but reports nothing.
     */
    OnDateSelectedListener listener;

    /**
     * 1 shows only the year wheel, 2 shows year and month, 3 shows all three; other values leave
     * the layout's own visibility.
     */
    private int mode = 0;

    private DateAdapter quickAdapter;
    private GridView quickGrid;

    /**
     * setDate parses this as yyyy-MM-dd, and an empty value means today; the presets also compute
     * their offsets from it.
     */
    private String initialDate = "";
    private String title = "提示";
    private boolean limitToToday = false;
    private boolean showQuick = false;

    private LinearLayout selectDateLayout;
    private LinearLayout dateLayout;
    Context context;
    /**
     * @param mode : date mode
     * @param initialDate : initial date
     * @param title : title
     * @param limitToToday : have limit
     * @param showQuick : show quick selection grid
     */
    public DatePickerDialog(Context context, int mode, String initialDate, String title, boolean limitToToday, boolean showQuick) {
        // The content view must be set before initView, which finds every child view with
        // findViewById.
        super(context, R.style.DialogUpgradeStyle);
        setContentView(R.layout.layout_wheelview_timepicker);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.initialDate = initialDate;
        // Mode, limit and preset flags are stored before initView, because initView reads them and
        // ends in setDate, which shows the dialog using the mode's wheel visibility.
        this.mode = mode;
        this.title = ""  + title;
        this.limitToToday = limitToToday;
        this.showQuick = showQuick;
        setCanceledOnTouchOutside(true);
        initView();
        // The buttons are wired after initView, so by this point the dialog is already showing.
        setupListeners();
    }

    /**
     * Parses a yyyyMMdd string and reformats it with DateUtil; on a parse failure it prints the
     * stack trace and returns the input unchanged.
     */
    private String formatDate(String date, String format) {
        SimpleDateFormat date_default_date_format = new SimpleDateFormat("yyyyMMdd");
        try {
            Date tmpDate = date_default_date_format.parse(date);
            date = DateUtil.formatDate(tmpDate, format);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    private void updateWheelVisibility() {
        switch (mode) {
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
            default:
                break;
        }
    }

    /**
     * 根据年份的变化，更新月份
     */
    final void updateMonthWheel() {
        // Only the current year under the limit is cut short: the adapter runs from 1 to
        // currentMonth + 1, so with currentMonth 4 (May) months 1 to 5 appear and the last index
        // is 4.
        if (selectedYear == currentYear && isLimitToToday()) { // 选择的是当前年
            NumericWheelAdapter monthAdapter = new NumericWheelAdapter(
                    1, currentMonth + 1);
            // The previous month index is kept if it is below currentMonth; otherwise it is
            // clamped to currentMonth, the last index of this adapter.
            monthWheel.setAdapter(monthAdapter);
            // 判断上次选择的月份是否超出的最大的月份
            if (selectedMonth < currentMonth) {
                monthWheel.setCurrentItem(selectedMonth);
            } else {
                monthWheel.setCurrentItem(currentMonth);
            }
        } else {
            // Any other year, or no limit at all, offers all twelve months, and the wheel is not
            // repositioned here.
            NumericWheelAdapter monthAdapter = new NumericWheelAdapter(
                    1, 12);
            monthWheel.setAdapter(monthAdapter);
        }

        // The days are always rebuilt, since a new year or a narrower month range can change the
        // month's length.
        updateDayWheel();
    }

    /**
     * 根据月份的变化，更新天数
     */
    final void updateDayWheel() {
        Calendar calendar = Calendar.getInstance();
        // Cleared so only the selected year and month are set; the month's length then comes from
        // getActualMaximum.
        calendar.clear();
        calendar.set(Calendar.YEAR, selectedYear);
        // The wheel index equals Calendar's zero-based month, so no conversion is needed.
        calendar.set(Calendar.MONTH, selectedMonth);

        // Under the limit, the current month of the current year offers days only up to today.
        if (selectedYear == currentYear && selectedMonth == currentMonth && isLimitToToday()) {
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(
                    1, currentDay);
            // A day index below currentDay is kept; otherwise it is clamped to currentDay - 1,
            // which is today's index.
            dayWheel.setAdapter(dayAdapter);
            // 判断上次选择的日期是否超出的最大的日期
            if (selectedDay < currentDay) {
                dayWheel.setCurrentItem(selectedDay);
            } else {
                dayWheel.setCurrentItem(currentDay - 1);
            }
        } else {
            // The number of days in the selected month, e.g. 30 for month index 3 (April).
            int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1,
                    maxDays);
            // For example, month index 1 (February) in a leap year gives 29 days, so a stored
            // index of 30 is clamped to 28, which is day 29.
            dayWheel.setAdapter(dayAdapter);

            // 判断上次选择的日期是否超出的最大的日期
            if (selectedDay >= maxDays) {
                dayWheel.setCurrentItem(maxDays - 1);
            } else {
                dayWheel.setCurrentItem(selectedDay);
            }
        }
    }

    /**
     * Each of the three button listeners holds this dialog: cancel and close only dismiss it,
     * while sure reads the wheels and calls listener.
     */
    private void setupListeners() {
        // 设置OK按钮
        Button mBtnOK = (Button) findViewById(R.id.btn_datetime_sure);
        mBtnOK.setOnClickListener(new SureClickListener(this));

        // 设置取消按钮
        Button mBtnCancel = (Button) findViewById(R.id.btn_datetime_cancel);
        mBtnCancel.setOnClickListener(new CancelClickListener(this));

        ImageView mCloseBtn = (ImageView) findViewById(R.id.iv_top);
        mCloseBtn.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * The constructor calls this. It captures today into the static fields, lays out the views,
     * builds the wheel adapters and listeners, and ends by calling setDate, which shows the
     * dialog.
     */
    public void initView() {
        Calendar now = Calendar.getInstance();
        currentYear = now.get(Calendar.YEAR);
        currentMonth = now.get(Calendar.MONTH);
        currentDay = now.get(Calendar.DATE);

        selectedYear = currentYear;
        selectedMonth = currentMonth;
        // Month and day are wheel indexes, as the listeners store them: today is currentDay - 1.
        selectedDay = currentDay - 1;

        dateLayout = (LinearLayout) findViewById(R.id.date_ll);
        selectDateLayout = (LinearLayout) findViewById(R.id.selete_date_ll);

        // The date area gets a height of 0 so its layout weight decides its size: 6 when the
        // preset grid is shown, 4 when the grid is hidden.
        if (showQuick) {
            selectDateLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 6);
            dateLayout.setLayoutParams(params);
        } else {
            selectDateLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 4);
            dateLayout.setLayoutParams(params);
        }

        // onItemClick changes the checked flags of the items in this list and then refreshes this
        // adapter.
        quickAdapter = new DateAdapter(getContext(), quickItems);
        quickGrid = (GridView) findViewById(R.id.gv_seleted_date);
        quickGrid.setAdapter(quickAdapter);
        quickGrid.setOnItemClickListener(this);

        yearWheel = (WheelView) findViewById(R.id.year);
        yearWheel.setItemsTextColor(0x66979797);
        yearWheel.setValueTextColor(R.color.content_text_color);

        monthWheel = (WheelView) findViewById(R.id.month);
        monthWheel.setItemsTextColor(0x66979797);
        monthWheel.setValueTextColor(R.color.content_text_color);

        dayWheel = (WheelView) findViewById(R.id.day);
        dayWheel.setItemsTextColor(0x66979797);
        dayWheel.setValueTextColor(R.color.content_text_color);

        titleView = (TextView) findViewById(R.id.wheelview_title_tv);
        titleView.setText(title);

        NumericWheelAdapter yearAdapter;
        NumericWheelAdapter monthAdapter;
        NumericWheelAdapter dayAdapter;
        // 是否限定时间不超过当前时间
        if (isLimitToToday()) {
            yearAdapter = new NumericWheelAdapter(currentYear - 10, currentYear);
            // Months show 1-based values while the indexes are zero-based, so index currentMonth
            // is this month.
            monthAdapter = new NumericWheelAdapter(1, currentMonth + 1);
            dayAdapter = new NumericWheelAdapter(1, currentDay);
        } else {
            yearAdapter = new NumericWheelAdapter(currentYear - 10, currentYear + 10);
            monthAdapter = new NumericWheelAdapter(1, 12);
            // Without the limit days start at 1..the length of the current month; updateDayWheel
            // adjusts this after the first month change.
            dayAdapter = new NumericWheelAdapter(1, now.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        // 设置年
        yearWheel.setAdapter(yearAdapter);
        yearWheel.setLabel("    ");
        yearWheel.setCyclic(true);
        yearWheel.setCurrentItem(10);

        // 设置月
        monthWheel.setAdapter(monthAdapter);
        monthWheel.setLabel("    ");
        monthWheel.setCyclic(true);
        monthWheel.setCurrentItem(currentMonth);

        // 设置日
        dayWheel.setAdapter(dayAdapter);
        dayWheel.setLabel("    ");
        dayWheel.setCyclic(true);
        // currentDay - 1 matches the initial selectedDay index.
        dayWheel.setCurrentItem(currentDay - 1);

        // The year listener starts the chain: it rebuilds the month wheel, which then rebuilds the
        // day wheel.
        yearWheel.addChangingListener(new YearChangeListener(this));

        monthWheel.addChangingListener(new MonthChangeListener(this));

        dayWheel.addChangingListener(new DayChangeListener(this));

        // 设置默认时间
        setDate(initialDate);
    }

    /**
     * Can be set after construction, because the listener is read only when sure is pressed.
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Positions the wheels for a yyyy-MM-dd string, or for today when the string is null or empty,
     * then shows the dialog. The year index is 10 minus the years back from now, so a date three
     * years ago gives index 7. A result of zero or less, which happens for a date ten or more
     * years back, falls back to index 10. A date two years ahead gives 12, which only the 21-item
     * unlimited wheel contains.
     */
    public void setDate(String date) {
        Calendar setDate = null;
        if (TextUtils.isEmpty(date)) {
            setDate = Calendar.getInstance();
        } else {
            setDate = parseDate(date);
        }

        int year = setDate.get(Calendar.YEAR);
        int month = setDate.get(Calendar.MONTH);
        int day = setDate.get(Calendar.DATE);

        int yearCount = currentYear - year;
        int setyear = 10 - yearCount;
        if (setyear > 0) {
            yearWheel.setCurrentItem(setyear);
        } else {
            yearWheel.setCurrentItem(10);
        }

        monthWheel.setCurrentItem(month);
        // The day index is the day minus one, matching adapters that start at 1.
        dayWheel.setCurrentItem(day - 1);

        // Calling show here is what makes the constructor, and each preset click, display the
        // dialog.
        show();
    }

    /**
     * @return yyyyMMdd 格式的日期字符串
     */
    public String getSelectedDate() {
        // Reads the text shown at each wheel's index, so the result comes from the adapters and
        // not from the static selected fields. Month and day are zero-padded: month 3 and day 7
        // become "03" and "07".
        String year = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
        String month = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
        String day = dayWheel.getAdapter().getItem(dayWheel.getCurrentItem());

        DecimalFormat df = new DecimalFormat("00");
        month = df.format(Integer.parseInt(month));
        day = df.format(Integer.parseInt(day));


        return year + month + day ;
    }

    /**
     * Returns the current time when the string does not parse as yyyy-MM-dd, because the calendar
     * starts from getInstance and the exception is swallowed.
     */
    public Calendar parseDate(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(dateStr);
            calendar.setTime(date);
        } catch (ParseException e) {

        }
        return calendar;
    }

    /**
     * Builds the same yyyyMMdd string as getSelectedDate and reformats it through formatDate, so a
     * string that fails to parse comes back still in yyyyMMdd form.
     */
    public String getFormattedDate(String format) {
        String year = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
        String month = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
        String day = dayWheel.getAdapter().getItem(dayWheel.getCurrentItem());

        DecimalFormat df = new DecimalFormat("00");
        month = df.format(Integer.parseInt(month));
        day = df.format(Integer.parseInt(day));

        return formatDate(year + month + day, format);
    }

    public boolean isLimitToToday() {
        return limitToToday;
    }


    /**
     * This is a non-static inner class, so implementations must be created through an enclosing
     * dialog instance. From the sure button, stringDate is yyyyMMdd and formattedDate is
     * yyyy-MM-dd.
     */
    public abstract class OnDateSelectedListener {
        public abstract void onDateSelected(Dialog dialog, String stringDate, String formattedDate);
    }

    /**
     * Checks the items whose text matches the clicked item, unchecks the rest, and then moves the
     * wheels to a date derived from initialDate.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DateItem item = quickAdapter.getItem(position);
        if (item != null) {

            // Items are matched by text rather than by position; the nine labels are distinct, so
            // exactly one item ends up checked.
            for (DateItem dateItem : quickAdapter.getDataList()) {
                dateItem.setChecked(false);
                if (item.getText().equals(dateItem.getText())) {
                    dateItem.setChecked(true);
                }
            }

            quickAdapter.notifyDataSetChanged();

            // Each preset is computed from initialDate and not from the wheels' current date, so
            // repeated clicks do not pile up offsets.
            Date breachDate = DateUtil.parseString(initialDate, DateUtil.FORMAT_DATE);
            switch (position) {
                // Position 0 is the free choice: it only updates the check marks and leaves the
                // wheels where they are.
                case 0:
                    break;
                // Positions 1 to 3 use month counts of 18, 9 and 3, and positions 4 to 8 use day
                // counts of 42, 21, 7, 5 and 3, in the same order as the labels built in the
                // static block.
                case 1:

                    setDate(DateUtil.getTimePassedMonth(breachDate, 18, DateUtil.FORMAT_DATE));
                    break;
                case 2:

                    setDate(DateUtil.getTimePassedMonth(breachDate, 9, DateUtil.FORMAT_DATE));
                    break;
                case 3:

                    setDate(DateUtil.getTimePassedMonth(breachDate, 3, DateUtil.FORMAT_DATE));
                    break;
                case 4:

                    setDate(DateUtil.getTimePassedDay(breachDate, 42, DateUtil.FORMAT_DATE));

                    break;
                case 5:

                    setDate(DateUtil.getTimePassedDay(breachDate, 21, DateUtil.FORMAT_DATE));
                    break;
                case 6:
                    setDate(DateUtil.getTimePassedDay(breachDate, 7, DateUtil.FORMAT_DATE));
                    break;
                case 7:
                    setDate(DateUtil.getTimePassedDay(breachDate, 5, DateUtil.FORMAT_DATE));
                    break;
                case 8:
                    setDate(DateUtil.getTimePassedDay(breachDate, 3, DateUtil.FORMAT_DATE));
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The wheel visibility is reapplied on every show, so the mode's wheels appear whether show is
     * called from setDate or by a caller.
     */
    @Override
    public void show() {
        updateWheelVisibility();
        super.show();
    }

    static {
        // Runs once when the class loads and fixes the order of the nine presets; onItemClick maps
        // positions 1 to 8 to their offsets.
        for (int i = 0; i < 9; i++) {
            DateItem item = new DateItem();
            item.setChecked(false);
            switch (i) {
                case 0:
                    item.setText("自选");
                    break;
                case 1:
                    item.setText("18月");
                    break;
                case 2:
                    item.setText("9月");
                    break;
                case 3:
                    item.setText("3月");
                    break;
                case 4:
                    item.setText("6周");
                    break;
                case 5:
                    item.setText("3周");
                    break;
                case 6:
                    item.setText("1周");
                    break;
                case 7:
                    item.setText("5天");
                    break;
                case 8:
                    item.setText("3天");
                    break;
                default:
                    item.setText("自选");
                    break;
            }
            quickItems.add(item);
        }
    }
}
