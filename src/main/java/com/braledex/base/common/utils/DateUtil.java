/*
 * Converts between date text, Date and epoch milliseconds in the default time zone, and does day
 * and month arithmetic with Calendar. Methods that take a pattern build a fresh strict format
 * through format(), while the four constants are shared instances. Parsing goes through
 * parseString. Only formateDateStr catches the parse failure itself and returns its input instead.
 */
package com.braledex.base.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Dates in the device's time zone. Text that does not parse in the given format throws
 * IllegalArgumentException.
 */
public class DateUtil {

	public static final DateFormat FORMAT_DATE = format("yyyy-MM-dd");
	public static final DateFormat FORMAT_YYYYMD = format("yyyy-M-d");
	public static final DateFormat FORMAT_YYYYMMDD = format("yyyyMMdd");
	public static final DateFormat FORMAT_YYYYMMDDHHMMSS = format("yyyyMMddHHmmss");

	/**
	 * Strict: text that is no date of the pattern ("2024-02-30", "2024-03-05" for yyyyMMdd) does not parse.
	 * A blank pattern stands for the compact day form yyyyMMdd, the form of the schedule's day strings.
	 */
	private static SimpleDateFormat format(String pattern) {
		// Uses StringUtils.isEmpty, so only null and "" take the yyyyMMdd fallback.
		SimpleDateFormat format = new SimpleDateFormat(StringUtils.isEmpty(pattern) ? "yyyyMMdd" : pattern);
		format.setLenient(false);
		return format;
	}

	/**
	 * Durations in milliseconds; DAY is 86,400,000.
	 */
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	public static String getCurrent(DateFormat format) {
		return format.format(new Date());
	}

	public static Date parseString(String date, DateFormat format) {
		try {
			return format.parse(date);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e.toString());
		}
	}

	public static Date getDate(String date, String pattern) {
		return parseString(date, format(pattern));
	}

	public static String formatDate(Date date, String pattern) {
		return format(pattern).format(date);
	}

	public static String convertDate(long millis, String pattern) {
		return formatDate(new Date(millis), pattern);
	}

	public static String convertDateString(String date, DateFormat from, DateFormat to) {
		return to.format(parseString(date, from));
	}

	/** Today in the given pattern. */
	public static String getFormatDate(String pattern) {
		return formatDate(new Date(), pattern);
	}

	/** Today as yyyy-MM-dd. */
	public static String getCurrentDate() {
		return getFormatDate("yyyy-MM-dd");
	}

	private static Calendar calendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	public static String getTimePassedDay(Date date, int days, DateFormat format) {
		Calendar calendar = calendar(date);
		// Calendar rolls over month and year ends: 2024-12-31 plus one day gives 2025-01-01.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return format.format(calendar.getTime());
	}

	public static String getTimePassedMonth(Date date, int months, DateFormat format) {
		Calendar calendar = calendar(date);
		// Adding months clamps the day to the length of the target month, so January 31 plus one
		// month gives the last day of February.
		calendar.add(Calendar.MONTH, months);
		return format.format(calendar.getTime());
	}

	/** The day before date, in the same pattern. */
	public static String getYestoday(String date, String pattern) {
		SimpleDateFormat format = format(pattern);
		// Parses and formats with the same instance, so "20240301" in yyyyMMdd gives "20240229".
		return getTimePassedDay(parseString(date, format), -1, format);
	}

	/** The day millis falls on plus days, as yyyy-MM-dd: the last day of a shoot lasting days + 1 days. */
	public static String beforLongDate(long millis, int days) {
		// With days set to 2, a millis that falls on the 10th gives the 12th.
		return getTimePassedDay(new Date(millis), days, format("yyyy-MM-dd"));
	}

	/** yyyy-MM-dd as "2016年5月3日"; other text comes back unchanged. */
	public static String formateDateStr(String date) {
		if (StringUtils.isEmpty(date)) {
			return date;
		}
		try {
			// Strict parsing rejects text such as "2016-13-01", which is returned unchanged; null
			// or empty text returns before any parsing.
			return formatDate(format("yyyy-MM-dd").parse(date), "yyyy年M月d日");
		} catch (ParseException e) {
			return date;
		}
	}

	/** Whether first is strictly before second, both in pattern. */
	public static boolean isBefore(String first, String second, String pattern) {
		// Equal dates give false, and text that does not parse throws instead of giving false.
		return getDate(first, pattern).before(getDate(second, pattern));
	}

	/** Whether millis falls on a day after today. */
	public static boolean isAfterToday(long millis) {
		// Parsing today's formatted date gives today's midnight; one day later is tomorrow's
		// midnight, the first instant that counts.
		Calendar tomorrow = calendar(getDate(getCurrentDate(), "yyyy-MM-dd"));
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		return millis >= tomorrow.getTimeInMillis();
	}

	/** Start of the day yyyy-MM-dd, in milliseconds. */
	public static long getTimeLong(String date) {
		return getDate(date, "yyyy-MM-dd").getTime();
	}

	/** Every day from start to end (yyyy-MM-dd, both included) as yyyyMMdd. */
	public static List<String> getDays(String start, String end) {
		List<String> days = new ArrayList<String>();
		Calendar day = calendar(getDate(start, "yyyy-MM-dd"));
		Date last = getDate(end, "yyyy-MM-dd");
		SimpleDateFormat format = format("yyyyMMdd");
		// Walks a Calendar forward one day at a time while it is not after end. 2024-01-30 to
		// 2024-02-01 gives 20240130, 20240131 and 20240201; an end before the start gives an empty
		// list.
		while (!day.getTime().after(last)) {
			days.add(format.format(day.getTime()));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}

	/** Number of days in the month yyyy-MM. */
	public static int getDaysOfCurMonth(String month) {
		// Parsing "2024-02" lands on the 1st of the month, and getActualMaximum then gives 29.
		return calendar(getDate(month, "yyyy-MM")).getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** Days from start to end (yyyy-MM-dd); negative when end is earlier. */
	public static long getIntervalDays(String start, String end) {
		// rounded, as a day across a daylight-saving change is 23 or 25 hours long
		return Math.round((getTimeLong(end) - getTimeLong(start)) / (double) DAY);
	}

	/** "刚刚", "5分钟前", "3小时前", "2天前", or the date for 30 days and more. */
	public static String getDescriptionTimeFromTimestamp(long millis) {
		long passed = System.currentTimeMillis() - millis;
		// A millis in the future makes passed negative, which shows as "刚刚". Integer division
		// truncates, so 90 minutes gives "1小时前".
		if (passed < MINUTE) {
			return "刚刚";
		} else if (passed < HOUR) {
			return passed / MINUTE + "分钟前";
		} else if (passed < DAY) {
			return passed / HOUR + "小时前";
		} else if (passed < 30 * DAY) {
			return passed / DAY + "天前";
		}
		return convertDate(millis, "yyyy-MM-dd");
	}

	/** Whole hours, rounded up, left of the 24 hours that start at millis; 0 once they are over. */
	public static int getLE24Hours(long millis) {
		long left = millis + DAY - System.currentTimeMillis();
		// Rounds up with integer arithmetic: 22.5 hours after millis, left is 1.5 hours, and (left
		// + HOUR - 1) / HOUR gives 2.
		return left <= 0 ? 0 : (int) ((left + HOUR - 1) / HOUR);
	}

	/** yyyy-MM-dd as "星期一" … "星期日". */
	public static String getChinaDayOfWeek(String date) {
		int day = calendar(getDate(date, "yyyy-MM-dd")).get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index day - 1 picks 日 for
		// Sunday.
		return "星期" + "日一二三四五六".charAt(day - 1);
	}

	/** Month number without a leading zero. */
	public static String getMonthString(Date date) {
		return formatDate(date, "M");
	}

	/** Day of month without a leading zero. */
	public static String getDayString(Date date) {
		return formatDate(date, "d");
	}
}
