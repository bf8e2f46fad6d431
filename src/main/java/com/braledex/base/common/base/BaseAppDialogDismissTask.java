package com.braledex.base.common.base;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread, not the UI thread.
 */
class BaseAppDialogDismissTask extends TimerTask {
	final BaseDialog dialog;

	BaseAppDialogDismissTask(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		this.dialog.dismiss();
	}
}
