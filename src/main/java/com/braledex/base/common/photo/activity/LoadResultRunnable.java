/*
 * Runs on the handler's thread: queries MediaStore, swaps the rows into the adapter, shows or
 * hides the empty view and sets the title's count of pre-selected rows over maxCount.
 */
package com.braledex.base.common.photo.activity;

class LoadResultRunnable implements Runnable {
	final LoaderThread loaderThread;

	LoadResultRunnable(LoaderThread loaderThread) {
		this.loaderThread = loaderThread;
	}

	@Override
	public void run() {
		loaderThread.activity.adapter.replaceItems(loaderThread.activity.queryImages());
		loaderThread.activity.updateEmptyView();
		int size = loaderThread.activity.adapter.getSelectedItems().size();
		loaderThread.activity.titleBar.getRightText().setText("完成(" + size + "/" + loaderThread.activity.maxCount + ")");
	}
}
