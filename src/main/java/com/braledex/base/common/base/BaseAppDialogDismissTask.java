package com.braledex.base.common.base;

import com.braledex.base.common.utils.LogUtil;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread, not the UI thread; an IllegalArgumentException from
 * dismiss is logged, not rethrown.
 */
class BaseAppDialogDismissTask extends TimerTask {
	final BaseDialog dialog;

	BaseAppDialogDismissTask(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			this.dialog.dismiss();
		} catch (IllegalArgumentException e) {
			LogUtil.error("BaseAppDialog", e.toString());
		}
	}
}
