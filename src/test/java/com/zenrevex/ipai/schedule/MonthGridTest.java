/*
 * Runs one check per table row, each on a MonthGrid built for that month with an empty schedule
 * list. The check covers every cell's solar day and its current-month flag, the grid positions of
 * the month's first and last day, and the selected cell's yyyyMMdd time. Weeks start on Sunday, so
 * the weekday of the 1st (0 = Sunday) is also the number of leading cells from the month before.
 */
package com.zenrevex.ipai.schedule;

import com.zenrevex.ipai.schedule.bean.ScheduleModel;
import com.zenrevex.ipai.schedule.calendar.MonthGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The month's cells: last days of the month before, the month from its weekday on, then the month after. */
@RunWith(Parameterized.class)
public class MonthGridTest {

    @Parameterized.Parameters(name = "{0}-{1}")
    public static List<Object[]> months() {
        return Arrays.asList(new Object[][]{
                // year, month, weekday of the 1st (0 = Sunday), days, cells, days of the month before
                {2024, 9, 0, 30, 35, 31},
                {2024, 7, 1, 31, 35, 30},
                {2024, 10, 2, 31, 35, 30},
                {2024, 5, 3, 31, 35, 30},
                {2024, 2, 4, 29, 35, 31},   // leap February
                {2024, 3, 5, 31, 42, 29},
                {2024, 11, 5, 30, 35, 31},
                {2024, 6, 6, 30, 42, 31},
                {2022, 1, 6, 31, 42, 31},   // the month before is December
        });
    }

    @Parameterized.Parameter(0) public int year;
    @Parameterized.Parameter(1) public int month;
    @Parameterized.Parameter(2) public int leading;
    @Parameterized.Parameter(3) public int days;
    @Parameterized.Parameter(4) public int count;
    @Parameterized.Parameter(5) public int daysBefore;

    @Test
    public void cells() {
        MonthGrid grid = new MonthGrid(year, month, 1, Collections.emptyList());
        ScheduleModel[] cells = grid.getCells();
        // Five weeks hold 35 cells, and the grid takes six weeks (42 cells) once leading cells
        // plus days pass 35. Weekday 5 with 31 days gives 36 and weekday 6 with 30 days gives 36,
        // while weekday 4 with 29 days gives 33 and keeps 35.
        assertEquals(count, cells.length);
        for (int i = 0; i < cells.length; i++) {
            // Traced for weekday 3, 31 days and 30 days before: cell 0 is 30 - 3 + 1 = 28, cell 3
            // is day 1, cell 33 is day 31, and cell 34 is 34 - 3 - 31 + 1 = 1 of the month after.
            int expected = i < leading ? daysBefore - leading + 1 + i
                    : i < leading + days ? i - leading + 1 : i - leading - days + 1;
            assertEquals("cell " + i, String.valueOf(expected), cells[i].getSolarDate());
            assertEquals("cell " + i, i >= leading && i < leading + days, cells[i].isCurrentMonth());
        }
        assertEquals(leading, grid.indexOfDay(1));
        assertEquals(leading + days - 1, grid.indexOfDay(days));
        // %02d pads the month, so month 9 gives a time ending in 0901 and month 11 one ending in
        // 1101.
        assertEquals(String.format("%d%02d01", year, month), grid.getSelectedCell().getTime());
    }
}
