/*
 * Touch listener that forwards each event to the HorizontalListView's gesture detector and returns
 * that detector's result as whether the event was consumed.
 */
package com.braledex.base.common.widget;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements View.OnTouchListener {

	final HorizontalListView view;
	HorizontalListTouchListener(final HorizontalListView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return view.gestureDetector.onTouchEvent(event);
	}
}
