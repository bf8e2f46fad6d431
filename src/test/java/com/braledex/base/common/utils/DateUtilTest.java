/*
 * Pins down DateUtil's calendar arithmetic, format conversions and relative-time text. Most checks
 * use fixed dates around leap days, month ends and year ends; some read the current clock, and one
 * switches the default time zone and restores it in finally so later tests see the original zone.
 */
package com.braledex.base.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilTest {

    private static final long HOUR = 3600 * 1000L;

    @Test
    public void monthLengthsForTheScheduleRequest() {
        // 1900 is divisible by 100 but not 400, so its February has 28 days; 2000 is divisible by
        // 400, so it has 29.
        assertEquals(31, DateUtil.getDaysOfCurMonth("2024-01"));
        assertEquals(29, DateUtil.getDaysOfCurMonth("2024-02"));
        assertEquals(28, DateUtil.getDaysOfCurMonth("2023-02"));
        assertEquals(28, DateUtil.getDaysOfCurMonth("1900-02"));
        assertEquals(29, DateUtil.getDaysOfCurMonth("2000-02"));
        assertEquals(30, DateUtil.getDaysOfCurMonth("2024-11"));
    }

    @Test
    public void restDaysAndYesterday() {
        // getDays includes both ends and emits yyyyMMdd though it takes yyyy-MM-dd; a start after
        // the end gives an empty list.
        assertEquals(Arrays.asList("20240228", "20240229", "20240301"), DateUtil.getDays("2024-02-28", "2024-03-01"));
        assertEquals(Collections.singletonList("20241231"), DateUtil.getDays("2024-12-31", "2024-12-31"));
        assertTrue(DateUtil.getDays("2024-03-02", "2024-03-01").isEmpty());
        // getYestoday parses and formats with the same pattern, across year and leap-month
        // borders.
        assertEquals("2023-12-31", DateUtil.getYestoday("2024-01-01", "yyyy-MM-dd"));
        assertEquals("20240229", DateUtil.getYestoday("20240301", "yyyyMMdd"));
        // a start date passes when it is not before today: compared with yesterday
        String today = DateUtil.getCurrentDate();
        assertTrue(DateUtil.isBefore(DateUtil.getYestoday(today, "yyyy-MM-dd"), today, "yyyy-MM-dd"));
        assertFalse(DateUtil.isBefore(today, DateUtil.getYestoday(today, "yyyy-MM-dd"), "yyyy-MM-dd"));
        // isBefore is strict: a date is not before itself.
        assertFalse(DateUtil.isBefore(today, today, "yyyy-MM-dd"));
    }

    @Test
    public void intervalsAndDayNames() {
        // 2024 is a leap year, so a year from its first day is 366 days; a reversed range gives a
        // negative count.
        assertEquals(366, DateUtil.getIntervalDays("2024-01-01", "2025-01-01"));
        assertEquals(-1, DateUtil.getIntervalDays("2024-03-01", "2024-02-29"));
        TimeZone zone = TimeZone.getDefault();
        try {
            // Dividing 47 hours by 24 and truncating would give 1, so the 2 below shows the count
            // follows calendar days.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            // 47 hours across the change to summer time are still two days
            assertEquals(2, DateUtil.getIntervalDays("2024-03-09", "2024-03-11"));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("星期一", DateUtil.getChinaDayOfWeek("2024-01-01"));
        assertEquals("星期日", DateUtil.getChinaDayOfWeek("2023-12-31"));
        // convertDateString parses with the first pattern and formats with the second;
        // FORMAT_YYYYMD drops leading zeros.
        assertEquals("2024-3-5", DateUtil.convertDateString("20240305", DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYYMD));
        // The Chinese long form also writes month and day without leading zeros.
        assertEquals("2024年3月5日", DateUtil.formateDateStr("2024-03-05"));
        // a three-day shoot starting on Feb 28 ends on Mar 1 in a leap year
        assertEquals("2024-03-01", DateUtil.beforLongDate(DateUtil.getTimeLong("2024-02-28") + 10 * HOUR, 2));
        // quick picks of the date dialog: a month on from Jan 31 is the last day of February
        assertEquals("2024-02-29", DateUtil.getTimePassedMonth(DateUtil.parseString("2024-01-31", DateUtil.FORMAT_DATE), 1, DateUtil.FORMAT_DATE));
        // Seven days on from the last day of a year lands in the next year.
        assertEquals("2024-01-07", DateUtil.getTimePassedDay(DateUtil.parseString("2023-12-31", DateUtil.FORMAT_DATE), 7, DateUtil.FORMAT_DATE));
        try {
            // Text that does not match the source pattern throws IllegalArgumentException instead
            // of giving a value.
            DateUtil.convertDateString("2024-03-05", DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_DATE);
            fail();
        } catch (IllegalArgumentException expected) {
            // the schedule screen catches this and hides the distance
        }
    }

    @Test
    public void relativeTimes() {
        long now = System.currentTimeMillis();
        // Below a minute gives the just-now text, then whole minutes, hours and days; the extra
        // second keeps each case off its boundary, and 50 hours floors to 2 days.
        assertEquals("刚刚", DateUtil.getDescriptionTimeFromTimestamp(now - 5000));
        assertEquals("5分钟前", DateUtil.getDescriptionTimeFromTimestamp(now - 5 * 60000 - 1000));
        assertEquals("3小时前", DateUtil.getDescriptionTimeFromTimestamp(now - 3 * HOUR - 1000));
        assertEquals("2天前", DateUtil.getDescriptionTimeFromTimestamp(now - 50 * HOUR));
        // Far enough back, the text falls back to the plain yyyy-MM-dd date.
        assertEquals(DateUtil.convertDate(now - 40 * 24 * HOUR, "yyyy-MM-dd"), DateUtil.getDescriptionTimeFromTimestamp(now - 40 * 24 * HOUR));
        // exit request sent 2.5 hours ago: removed in 22 hours (rounded up)
        assertEquals(22, DateUtil.getLE24Hours(now - 150 * 60000));
        // Worked case above: 24 - 2.5 = 21.5 hours, rounded up to 22; past 24 hours the result
        // stays at 0 instead of going negative.
        assertEquals(0, DateUtil.getLE24Hours(now - 30 * HOUR));
        // Only a later calendar day counts: now is not after today, 48 hours on is.
        assertTrue(DateUtil.isAfterToday(now + 48 * HOUR));
        assertFalse(DateUtil.isAfterToday(now));
    }
}
