/*
 * Puts the down-arrow icon back on the right side of the activity's date title when the dialog
 * this listener is registered on is dismissed, however that dialog closes.
 */
package com.zenrevex.ipai.schedule.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.zenrevex.ipai.R;

class ScheduleTitleArrowDismissListener implements DialogInterface.OnDismissListener {

	final ScheduleActivity activity;
	ScheduleTitleArrowDismissListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface di) {
		// 重新设置图标
		Drawable rightDrawable = activity.getResources().getDrawable(R.drawable.ic_down);
		activity.dateText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
	}

}
