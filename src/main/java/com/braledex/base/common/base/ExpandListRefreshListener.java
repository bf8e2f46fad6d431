/*
 * Routes pull gestures to a BaseExpandListFragment. A pull down or a pull up first updates the
 * last-updated label, then calls onRefresh or onLoadMore respectively.
 */
package com.braledex.base.common.base;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExpandListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final BaseExpandListFragment fragment;


	ExpandListRefreshListener(BaseExpandListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.updateRefreshTime(refreshView);
		// 刷新数据
		fragment.onRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.updateRefreshTime(refreshView);
		// 加载更多
		fragment.onLoadMore();
	}
}
