/*
 * Runnable whose only action is to ask the held HorizontalListView to lay itself out again.
 */
package com.braledex.base.common.widget;

class HorizontalListLayoutRunnable implements Runnable {

	final HorizontalListView view;
	HorizontalListLayoutRunnable(final HorizontalListView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.requestLayout();
	}
}
