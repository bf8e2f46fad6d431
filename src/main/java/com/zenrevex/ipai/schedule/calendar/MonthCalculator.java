/*
 * Date arithmetic for the month grid: the weekday offset of a month's first day, the day count per
 * month and the leap-year rule.
 */
package com.zenrevex.ipai.schedule.calendar;

import java.util.Calendar;

/**
 * 日历数据计算类
 */
public class MonthCalculator {

	private int monthDays = 0;
	private int firstWeekday = 0;

	/**
	 * 计算月的开始天
	 */
	public int getFirstWeekday(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, (month - 1), 1);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this gives 0 to 6 blank cells
		// before day 1 in a Sunday-first week.
		firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return firstWeekday;
	}

	/**
	 * 计算月的天数
	 */
	public int getDaysInMonth(boolean leapYear, int month) {
		// 计算平月和闰月
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			monthDays = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			monthDays = 30;
			break;
		case 2:
			if (leapYear) {
				monthDays = 29;
			} else {
				monthDays = 28;
			}
			break;
		}
		// A month outside 1 to 12 matches no case, so the value left by the previous call is
		// returned.
		return monthDays;
	}

	/**
	 * 计算闰年
	 */
	public boolean isLeapYear(int year) {
		return (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
	}

}
