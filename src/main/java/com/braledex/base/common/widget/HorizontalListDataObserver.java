/*
 * Adapter observer that resets touch state on the HorizontalListView and requests a redraw and a
 * new layout whenever its data changes or is invalidated.
 */
package com.braledex.base.common.widget;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {

	final HorizontalListView view;
	HorizontalListDataObserver(final HorizontalListView view) {
		this.view = view;
	}
	
	@Override
	public void onChanged() {
		view.dataChanged = true;
		view.notifiedForData = false;
		view.clearTouchState();
		view.invalidate();
		view.requestLayout();
	}

	@Override
	public void onInvalidated() {
		view.notifiedForData = false;
		view.clearTouchState();
		// Unlike onChanged, invalidation resets the view's state instead of flagging changed data.
		view.resetState();
		view.invalidate();
		view.requestLayout();
	}

}
