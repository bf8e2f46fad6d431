/*
 * Handles messages sent to BaseActivity.mBaseHandler; only SHOW_INPUT_METHOD is acted on, and any
 * other what value is ignored.
 */
package com.braledex.base.common.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class InputMethodHandler extends Handler {
	final BaseActivity activity;
	
	InputMethodHandler(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case BaseActivity.SHOW_INPUT_METHOD:
				// It is the user pressed confirm button
				InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Toggles the soft keyboard: it opens if hidden and closes if shown.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
		}
	}
}
