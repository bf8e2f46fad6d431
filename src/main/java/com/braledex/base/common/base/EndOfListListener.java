/*
 * Shows an "End of List!" toast through the activity's showToast each time the pull-to-refresh
 * list reports that its last item is visible.
 */
package com.braledex.base.common.base;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EndOfListListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final BaseListActivity listActivity;

	EndOfListListener(BaseListActivity listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	public void onLastItemVisible() {
		this.listActivity.showToast("End of List!");
	}
}
