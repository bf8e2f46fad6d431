/*
 * Timer task that dismisses its BaseDialog2 when run; hideToBottom schedules it 200 ms after
 * starting the slide-out animation.
 */
package com.braledex.base.common.base;

import java.util.TimerTask;

class DialogBottomDismissTask extends TimerTask {

	final BaseDialog2 dialog;

	DialogBottomDismissTask(BaseDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
	}

}
