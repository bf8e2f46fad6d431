package com.braledex.base.common.photo.activity;

/**
 * Only posts: its runnable goes to the activity's handler and runs on that handler's thread.
 * It needs no looper of its own and ends at once.
 */
class LoaderThread extends Thread {
	final CustomGalleryActivity activity;

	LoaderThread(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.post(new LoadResultRunnable(this));
	}
}
