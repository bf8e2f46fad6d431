package com.braledex.base.common.base;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * a() is the pull-up callback that leads to onLoadMore, and b() is the pull-down callback that
 * leads to onRefresh. Both turn off the progress dialog for the next request, since the pull
 * indicator is already showing.
 */
class ListRefreshListener implements PullToRefreshBase.d<ListView> {
	final BaseListActivity listActivity;
	
	ListRefreshListener(BaseListActivity listActivity) {
		this.listActivity = listActivity;
	}
	
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		this.listActivity.updateLastUpdatedLabel(refreshView);
		this.listActivity.setIsShowProgress(false);
		this.listActivity.onLoadMore();
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		this.listActivity.updateLastUpdatedLabel(refreshView);
		this.listActivity.setIsShowProgress(false);
		this.listActivity.onRefresh();
	}
}
