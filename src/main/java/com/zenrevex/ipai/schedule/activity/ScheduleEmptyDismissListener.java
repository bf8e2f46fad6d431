/*
 * Dialog dismiss listener for the schedule screen that keeps the activity but does nothing when
 * the dialog closes.
 */
package com.zenrevex.ipai.schedule.activity;

import android.content.DialogInterface;

class ScheduleEmptyDismissListener implements DialogInterface.OnDismissListener {
	final ScheduleActivity activity;
	ScheduleEmptyDismissListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface di) {
	}

}
