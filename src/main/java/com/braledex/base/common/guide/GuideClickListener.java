/*
 * Forwards taps on the guide's open button to the subclass's onOpenClicked.
 */
package com.braledex.base.common.guide;

import android.view.View;

class GuideClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.onOpenClicked();
	}

}
