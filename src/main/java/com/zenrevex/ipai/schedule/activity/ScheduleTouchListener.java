/*
 * Forwards every touch on the attached view to the activity's gesture detector, whose result
 * decides whether the event is consumed.
 */
package com.zenrevex.ipai.schedule.activity;

import android.view.MotionEvent;
import android.view.View;

class ScheduleTouchListener implements View.OnTouchListener {

	final ScheduleActivity activity;
	ScheduleTouchListener(ScheduleActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
