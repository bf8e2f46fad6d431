/*
 * Forwards both pull gestures of a pull-to-refresh ListView to the fragment: each gesture first
 * records the last update time on the pulled view, then pulling down calls onRefresh and pulling
 * up calls onLoadMore.
 */
package com.braledex.base.common.base;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BasePullListFragment fragment;

    PullListRefreshListener (BasePullListFragment _frayment) {
        fragment = _frayment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.setLastUpdateTime (refreshView);
        fragment.onRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.setLastUpdateTime (refreshView);
        fragment.onLoadMore();
    }
}
