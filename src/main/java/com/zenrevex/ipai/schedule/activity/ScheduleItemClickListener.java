/*
 * Handles taps on calendar cells: shows the tapped cell's schedule and moves the adapter selection
 * only for cells of the shown month.
 */
package com.zenrevex.ipai.schedule.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenrevex.ipai.schedule.bean.ScheduleModel;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
	final ScheduleActivity activity;

	ScheduleItemClickListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedModel = (ScheduleModel) parent.getAdapter().getItem(position);
		activity.showSchedule(activity.selectedModel);

		int postive = activity.calendarData.getStartIndex();
		int negative = activity.calendarData.getEndIndex();
		// With start = leadingDays + 7 and end = leadingDays + daysInMonth + 6, this holds for
		// positions leadingDays to leadingDays + daysInMonth - 1; for example, leadingDays 3 and
		// 30 days give positions 3 to 32.
		if (postive <= position + 7 && position <= negative - 7) {
			activity.calendarAdapter.selectAndGetTime(position);
			activity.calendarAdapter.notifyDataSetChanged();
		}
	}
}
