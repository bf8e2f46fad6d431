/*
 * Checks LunarCalendar.getLunarDate against fixed solar dates. With the last flag false it answers
 * the lunar month name on a lunar month's first day, with 闰 in front for a leap month, and the day
 * name on other days. With the flag true it answers the day name even on the first day, so 初一
 * rather than 正月.
 */
package com.zenrevex.ipai.schedule;

import com.zenrevex.ipai.schedule.calendar.LunarCalendar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LunarCalendarTest {

    @Test
    public void knownDates() {
        // A single instance serves every call, so each expected answer must hold whichever calls
        // came before it.
        LunarCalendar lunar = new LunarCalendar();
        assertEquals("正月", lunar.getLunarDate(2024, 2, 10, false));   // Spring Festival 2024
        assertEquals("初一", lunar.getLunarDate(2024, 2, 10, true));
        assertEquals("三十", lunar.getLunarDate(2024, 2, 9, false));    // New Year's Eve
        assertEquals("十五", lunar.getLunarDate(2024, 9, 17, false));   // Mid-Autumn 2024
        assertEquals("闰二月", lunar.getLunarDate(2023, 3, 22, false)); // leap month of 2023
        assertEquals("廿五", lunar.getLunarDate(2000, 1, 1, false));
        assertEquals("初五", lunar.getLunarDate(2020, 1, 29, false));
        // month 0 and 13 roll over into the neighbouring years, as the grid asks for them
        assertEquals(lunar.getLunarDate(2023, 12, 31, false), lunar.getLunarDate(2024, 0, 31, false));
        assertEquals(lunar.getLunarDate(2025, 1, 2, false), lunar.getLunarDate(2024, 13, 2, false));
    }
}
