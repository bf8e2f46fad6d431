/*
 * Converts a Gregorian date to its Chinese lunar month or day name. It counts whole days from the
 * table's first day, then subtracts whole lunar years and months until the remainder falls inside
 * one month. The helpers read LUNAR_INFO for year, month and leap-month lengths, and utcMillis
 * builds midnight-UTC instants so the day counts are exact. No state is kept between calls.
 */
package com.zenrevex.ipai.schedule.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 农历计算类 -- 1900年正月初一 (1900-01-31) 至 2100年
 */
public class LunarCalendar {

	// 每年一项: bit 15..4 = 正月..腊月是否大月(30天), bit 3..0 = 闰几月(0无闰月), bit 16 = 闰月是否大月
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
			0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520
	};
	private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	private static final String[] DAY_PREFIXES = {"初", "十", "廿"};
	private static final String DIGITS = "一二三四五六七八九十";
	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
	// 1900-01-31 (UTC), the first day of the table
	private static final long BASE_MILLIS = utcMillis(1900, 1, 31);

	/**
	 * The lunar date of a solar day. Month 0 and 13 and days past the month's end roll over to the
	 * neighbouring month, as Calendar does. With isDay false the first day of a lunar month gives the
	 * month's name ("正月", "闰四月"); otherwise, and on the other days, the day's name ("初二", "廿九").
	 */
	public String getLunarDate(int year, int month, int day, boolean isDay) {
		// Both instants are at midnight UTC, so the difference is a whole number of days; for
		// example, 1900-02-01 gives an offset of 1.
		int offset = (int) ((utcMillis(year, month, day) - BASE_MILLIS) / DAY_MILLIS);
		int lunarYear = 1900;
		// Whole lunar years are subtracted until offset is shorter than the current year. A date
		// past the table's last year drives the index beyond LUNAR_INFO and throws
		// ArrayIndexOutOfBoundsException.
		for (int days = yearDays(lunarYear); offset >= days; days = yearDays(lunarYear)) {
			offset -= days;
			lunarYear++;
		}
		// Because lunarMonth starts at 1, a leapMonth value of 0, meaning no leap month, never
		// matches inside the loop.
		int leapMonth = LUNAR_INFO[lunarYear - 1900] & 0xf;
		int lunarMonth = 1;
		boolean leap = false;
		int days = monthDays(lunarYear, lunarMonth);
		// Each pass leaves month lunarMonth, and the leap copy is entered only from the month with
		// the same number. With leapMonth 4, the order is 1, 2, 3, 4, 闰4, 5, and so on.
		while (offset >= days) {
			offset -= days;
			// 闰月紧跟在同名的月份之后
			if (!leap && lunarMonth == leapMonth) {
				leap = true;
				days = leapDays(lunarYear);
			} else {
				leap = false;
				days = monthDays(lunarYear, ++lunarMonth);
			}
		}
		// offset counts from 0 within the month, so adding 1 gives the day of the month; for
		// 1900-02-01 it is 2, named 初二.
		int lunarDay = offset + 1;
		if (lunarDay == 1 && !isDay) {
			return (leap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月";
		}
		// Multiples of ten get their own names: 10 is 初十, 20 takes DIGITS.charAt(1) plus 十 to give
		// 二十, and 30 gives 三十.
		if (lunarDay % 10 == 0) {
			return lunarDay == 10 ? "初十" : DIGITS.charAt(lunarDay / 10 - 1) + "十";
		}
		// Other days take a tens prefix and a units digit, so 15 gives 十五 and 21 gives 廿一.
		return DAY_PREFIXES[lunarDay / 10] + DIGITS.charAt(lunarDay % 10 - 1);
	}

	private static long utcMillis(int year, int month, int day) {
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// clear() drops the current time of day the new calendar starts with, so the result is
		// midnight; month - 1 converts to Calendar's 0-based months.
		calendar.clear();
		calendar.set(year, month - 1, day);
		return calendar.getTimeInMillis();
	}

	private static int yearDays(int year) {
		// The count starts from twelve 29-day months plus the leap month's days, then adds one for
		// each of the twelve bits from 0x8000 down to 0x10 that is set. A year with seven set bits
		// and no leap month has 348 + 7 = 355 days.
		int days = 12 * 29 + leapDays(year);
		for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
			if ((LUNAR_INFO[year - 1900] & bit) != 0) {
				days++;
			}
		}
		return days;
	}

	private static int monthDays(int year, int month) {
		// Shifting 0x10000 right by month picks bit 15 for month 1, down to bit 4 for month 12.
		return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	private static int leapDays(int year) {
		int info = LUNAR_INFO[year - 1900];
		return (info & 0xf) == 0 ? 0 : (info & 0x10000) != 0 ? 30 : 29;
	}
}
