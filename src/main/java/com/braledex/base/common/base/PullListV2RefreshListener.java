/*
 * Forwards both pull gestures of a pull-to-refresh ListView to the V2 fragment: each gesture first
 * records the last update time on the pulled view, then pulling down calls onRefresh and pulling
 * up calls onLoadMore.
 */
package com.braledex.base.common.base;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullListV2RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BasePullListFragmentV2 fragment;

    PullListV2RefreshListener (BasePullListFragmentV2 _frayment) {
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
