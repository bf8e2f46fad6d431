/*
 * Timer task that dismisses its BaseDialog2; hideToTop schedules it 300 ms after its slide-out
 * starts.
 */
package com.braledex.base.common.base;

import java.util.TimerTask;

class DialogTopDismissTask extends TimerTask {

	final BaseDialog2 dialog;

	DialogTopDismissTask(BaseDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
	}

}
