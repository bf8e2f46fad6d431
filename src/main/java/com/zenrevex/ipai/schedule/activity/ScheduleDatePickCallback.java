/*
 * Jumps the schedule calendar to a date picked in a dialog. The yyyy-MM-dd result is split into
 * the activity's year, month and day, a new MonthGrid is built from them and the activity's
 * current schedules, and the picked day's cell is selected and its schedule shown before the title
 * is updated and the dialog closes.
 */
package com.zenrevex.ipai.schedule.activity;

import android.app.Dialog;

import com.braledex.base.common.widget.datepicker.DatePickerDialog;
import com.zenrevex.ipai.schedule.calendar.MonthGrid;
import com.zenrevex.ipai.schedule.bean.ScheduleModel;

import java.util.Arrays;

class ScheduleDatePickCallback extends DatePickerDialog.OnDateSelectedListener {
	final ScheduleActivity activity;
	final DatePickerDialog picker;

	ScheduleDatePickCallback(ScheduleActivity activity, DatePickerDialog owner, DatePickerDialog picker) {
		owner.super();
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onDateSelected(Dialog dialog, String cancel, String confirm) {
		String date = picker.getFormattedDate("yyyy-MM-dd");
		activity.year = Integer.parseInt(date.split("-")[0]);
		activity.month = Integer.parseInt(date.split("-")[1]);
		activity.day = Integer.parseInt(date.split("-")[2]);
		activity.calendarData = new MonthGrid(activity.year, activity.month, activity.day, activity.schedules);
		activity.calendarAdapter.setDataList(Arrays.asList(activity.calendarData.getCells()));
		activity.calendarAdapter.notifyDataSetChanged();
		// Indexes from indexOfDay refer to the new grid, so they are valid only after setDataList
		// has replaced the adapter's cells.
		activity.calendarAdapter.selectAndGetTime(activity.calendarData.indexOfDay(activity.day));
		activity.dateText.setText(activity.year + " 年 " + activity.month + " 月");

		activity.showSchedule((ScheduleModel) activity.calendarAdapter.getItem(activity.calendarData.indexOfDay(activity.day)));
		// the grid above still carries the previous month's schedules: load the picked month's
		activity.requestMonthSchedules();
		dialog.dismiss();
	}
}
