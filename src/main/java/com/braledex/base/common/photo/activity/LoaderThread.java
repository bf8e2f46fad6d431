package com.braledex.base.common.photo.activity;

import android.os.Looper;

/**
 * Gives itself a looper, but its runnable goes to the activity's handler and runs on that
 * handler's thread.
 */
class LoaderThread extends Thread {
	final CustomGalleryActivity activity;

	LoaderThread(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Looper.prepare();
		activity.handler.post(new LoadResultRunnable(this));
		Looper.myLooper().quit();
		Looper.loop();
	}
}
