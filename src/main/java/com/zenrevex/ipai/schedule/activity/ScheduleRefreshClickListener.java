/*
 * Opens the activity's date dialog when the view it is attached to is clicked.
 */
package com.zenrevex.ipai.schedule.activity;

import android.view.View;

class ScheduleRefreshClickListener implements View.OnClickListener {
	final ScheduleActivity activity;
	ScheduleRefreshClickListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDateDialog();
	}
}
