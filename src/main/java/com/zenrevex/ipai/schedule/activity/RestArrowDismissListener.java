/*
 * Puts the down-arrow icon back on the right side of a given TextView in the new-rest screen when
 * the dialog this listener is registered on is dismissed, however that dialog closes.
 */
package com.zenrevex.ipai.schedule.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zenrevex.ipai.R;

class RestArrowDismissListener implements DialogInterface.OnDismissListener {

	final NewRestActivity activity;
	final TextView arrowView;
	RestArrowDismissListener(NewRestActivity activity, TextView arrowView) {
		this.activity = activity;
		this.arrowView = arrowView;
	}

	@Override
	public void onDismiss(DialogInterface di) {
		Drawable rightDrawable = activity.getResources().getDrawable(R.drawable.ic_down);
		arrowView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);

	}

}
