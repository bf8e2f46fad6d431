package com.braledex.base.common.base;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * onPullUpToRefresh leads to onLoadMore, and onPullDownToRefresh leads to onRefresh. Both turn
 * off the progress dialog for the next request, since the pull indicator is already showing.
 */
class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final BaseListActivity listActivity;
	
	ListRefreshListener(BaseListActivity listActivity) {
		this.listActivity = listActivity;
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.listActivity.updateLastUpdatedLabel(refreshView);
		this.listActivity.setIsShowProgress(false);
		this.listActivity.onLoadMore();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.listActivity.updateLastUpdatedLabel(refreshView);
		this.listActivity.setIsShowProgress(false);
		this.listActivity.onRefresh();
	}
}
