/*
 * Builds the cells of one month's calendar view. Each cell gets its solar day, its lunar date, a
 * time key and, when a loaded schedule has that key, the schedule's id, order and state flag. The
 * constructor reads today, computes the month's layout numbers and indexes schedules by time
 * before it sizes and fills the cells, because filling reads all three. Cells before day 1 come
 * from the previous month and cells after the last day from the next month.
 */
package com.zenrevex.ipai.schedule.calendar;

import com.braledex.base.common.utils.DateUtil;
import com.zenrevex.ipai.meta.bean.SimpleScheduleData;
import com.zenrevex.ipai.schedule.bean.ScheduleModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 构建月视图 -- 周的数据
 */
public class MonthGrid {

	private int daysInMonth = 0;
	private int leadingDays = 0;
	private int prevMonthDays = 0;

	private MonthCalculator calculator = null;
	private LunarCalendar lunarCalendar = null;
	// 日历数组
	private ScheduleModel[] cells = null;
	// 今天日历数据
	private ScheduleModel todayCell = null;
	// 选择的日历数据
	private ScheduleModel selectedCell = null;

	private Map<String, SimpleScheduleData> scheduleByDate = new HashMap<String, SimpleScheduleData>();

	private String todayYear = "";
	private String todayMonth = "";
	private String todayDay = "";
	// 选择的年
	private int selectedYear = 2015;
	// 选择的月
	private int selectedMonth = 9;
	// 选择的日
	private int selectedDay = 22;

	public MonthGrid(int year, int month, int day, List<SimpleScheduleData> schedules) {
		calculator = new MonthCalculator();
		lunarCalendar = new LunarCalendar();
		this.initToday();

		this.selectedYear = year;
		this.selectedMonth = month;
		this.selectedDay = day;

		this.updateMonth(year, month, day);
		this.indexSchedules(schedules);
		allocateCells(computeCellCount());
		fillCells(year, month, day);
	}

	/**
	 * 检索一个月加载成功的日程
	 */
	private void indexSchedules(List<SimpleScheduleData> schedules) {
		if (schedules == null || schedules.isEmpty()) {
			return;
		}
		for (SimpleScheduleData schedule : schedules) {
			// Schedules sharing a time replace earlier ones, so only one schedule per day is kept.
			scheduleByDate.put(schedule.getTime(), schedule);
		}
	}

	/**
	 * 创建日历格
	 */
	private void allocateCells(int count) {
		cells = new ScheduleModel[count];
		for (int i = 0; i < cells.length; i++) {
			ScheduleModel cell = new ScheduleModel();
			cells[i] = cell;
		}
	}

	/**
	 * 填充日历数据
	 */
	private void fillCells(int year, int month, int day) {
		int nextMonthDay = 1;
		for (int i = 0; i < cells.length; i++) {
			int flag = 0;
			// 获取当前实例的DAY
			int day_j = 0;
			// 获取当前日历格的阳历数据
			if (i < leadingDays) {
				flag = -1;
				// Trailing days of the previous month: with prevMonthDays 31 and leadingDays 3,
				// cells 0 to 2 get 29, 30 and 31.
				day_j = (prevMonthDays - leadingDays) + i + 1;
			} else if (i < (daysInMonth + leadingDays)) {
				flag = 0;
				day_j = (i - leadingDays) + 1;
			} else {
				flag = 1;
				// Cells after the last day restart at 1 and count up through the next month.
				day_j = nextMonthDay++;
			}
			fillCell(year, month, day_j, i, flag);
		}
	}

	/**
	 * 填充日历格数据
	 */
	private void fillCell(int year, int month_j, int day_j, int index, int flag) {
		boolean isToday = false;
		boolean isSelected = false;
		// 获取当前日历格的阴历数据
		String lunarDate = "";
		int keyYear = year;
		// flag shifts the month by -1, 0 or +1; month 0 wraps to 12 of the previous year and month
		// 13 to 1 of the next, so the key's year stays right across year ends.
		int keyMonth = month_j + flag;
		if (keyMonth < 1) {
			keyMonth = 12;
			keyYear--;
		} else if (keyMonth > 12) {
			keyMonth = 1;
			keyYear++;
		}
		String month_k = String.valueOf(keyMonth);
		String day_k = String.valueOf(day_j);

		String monthText = keyMonth < 10 ? "0" + month_k : month_k;
		String dayText = day_j < 10 ? "0" + day_k : day_k;

		// The key is the year followed by a two-digit month and a two-digit day, so month 9 and
		// day 5 become 0905.
		String time = String.valueOf(keyYear) + monthText + dayText;
		switch (flag) {
		case -1:
			lunarDate = lunarCalendar.getLunarDate(year, month_j - 1, day_j, false);
			break;
		case 0:
			lunarDate = lunarCalendar.getLunarDate(year, month_j, day_j, false);
			cells[index].setIsCurrentMonth(true);
			// 获得日历格的今天属性
			if (todayYear.equals(String.valueOf(year)) && todayMonth.equals(String.valueOf(month_j)) && todayDay.equals(String.valueOf(day_j))) {
				isToday = true;
				cells[index].setIsToday(true);
			}
			// 获得日历格的选择属性
			if (selectedYear == year && selectedMonth == month_j && selectedDay == day_j) {
				isSelected = true;
				cells[index].setIsSelected(true);
			}
			break;
		case 1:
			lunarDate = lunarCalendar.getLunarDate(year, month_j + 1, day_j, false);
			break;
		}
		cells[index].setSolarDate("" + day_j);
		cells[index].setLunarDate(lunarDate);
		// 设置对应日历的日程数据
		if (scheduleByDate.get(time) != null) {
			SimpleScheduleData schedule = scheduleByDate.get(time);
			cells[index].setId(schedule.getId());
			cells[index].setTime(schedule.getTime());
			cells[index].setDescription(schedule.getDescription());
			cells[index].setOrderId(schedule.getOrderId());
			// 按日程状态设置日历格标识
			if ("WORK".equals(schedule.getState())) {
				cells[index].setIsOrder(true);
			} else if ("NEW".equals(schedule.getState())) {
				cells[index].setIsToBeConfirm(true);
			} else if ("FREE".equals(schedule.getState())) {
				cells[index].setIsRest(true);
			}

		} else {
			// Cells without a schedule still get the computed key as their time.
			cells[index].setTime(time);
		}
		// 设置提供的今天的日历格
		if (isToday) {
			todayCell = cells[index];
		}
		// 设置提供的选择的日历格
		if (isSelected) {
			selectedCell = cells[index];
		}
	}

	/**
	 * 初始化今天日历
	 */
	private void initToday() {
		String[] split = DateUtil.getCurrent(DateUtil.FORMAT_YYYYMD).split("-");
		todayYear = split[0];
		todayMonth = split[1];
		todayDay = split[2];
	}

	/**
	 * 计算日历格的总数
	 */
	private int computeCellCount() {
		// default to 35 cells (5 rows)
		int count = 35;
		// Five rows hold 35 cells; a sixth row is added when leading days plus days exceed 35, as
		// in 5 + 31 = 36 or 6 + 30 = 36, while 5 + 30 = 35 still fits.
		if (leadingDays > 4) {
			if (30 == daysInMonth) {
				switch (leadingDays) {
				case 5:
					break;
				case 6:
					count = 42;
					break;
				}
			} else if (31 == daysInMonth) {
				count = 42;
			}
		}
		return count;
	}

	/**
	 * 查找指定日期的界面位置
	 */
	public int indexOfDay(int day) {
		// 从本月第一天开始查找，跳过上月的日历格
		for (int i = leadingDays; i < cells.length; i++) {
			if (Integer.valueOf(cells[i].getSolarDate()) == day) {
				return i;
			}
		}
		// Searching from leadingDays finds the current-month cell before any next-month cell with
		// the same number; a day that matches nothing yields index 1.
		return 1;
	}

	/**
	 * 更新月份数据
	 */
	public void updateMonth(int year, int month, int day) {
		boolean isLeapYear = calculator.isLeapYear(year);
		daysInMonth = calculator.getDaysInMonth(isLeapYear, month);
		leadingDays = calculator.getFirstWeekday(year, month);
		prevMonthDays = calculator.getDaysInMonth(isLeapYear, month - 1);
	}

	/**
	 * 获取日历格数据
	 */
	public ScheduleModel[] getCells() {
		return cells;
	}

	/**
	 * 获取月视图的周起始位置
	 */
	public int getStartIndex() {
		// Both bounds are offset by 7: the start is leadingDays + 7 and the end is the last
		// current-month index plus 7, so leadingDays 3 and 30 days give 10 and 39.
		return leadingDays + 7;
	}

	/**
	 * 获取月视图的周结束位置
	 */
	public int getEndIndex() {
		return leadingDays + daysInMonth + 7 - 1;
	}

	/**
	 * 获取今天视图的日历格
	 */
	public ScheduleModel getTodayCell() {
		return todayCell;
	}

	/**
	 * 获取所选视图的日历格
	 */
	public ScheduleModel getSelectedCell() {
		return selectedCell;
	}

}
