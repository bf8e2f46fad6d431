/*
 * Shows the guide's open button on message 0 and hides it on message 1, ignoring other codes;
 * GuidePageListener posts these with a delay.
 */
package com.braledex.base.common.guide;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GuideHandler extends Handler {

	final GuideActivity activity;

	GuideHandler(GuideActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			this.activity.openButton.setVisibility(View.VISIBLE);
		} else
			if (msg.what == 1) {
				this.activity.openButton.setVisibility(View.GONE);
			}
	}

}
