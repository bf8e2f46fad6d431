/*
 * Routes pull gestures on a BaseGridFragment's grid: a pull down reloads through refreshData, and
 * a pull up adds more through loadMoreData. Each first stamps the current time as the last-updated
 * label.
 */
package com.braledex.base.common.base;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final BaseGridFragment gridFragment;

    GridRefreshListener(BaseGridFragment gridFragment) {
        this.gridFragment = gridFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        gridFragment.updateRefreshTime(refreshView);
        // 刷新数据
        gridFragment.setIsShowProgress(false);
        gridFragment.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        gridFragment.updateRefreshTime(refreshView);
        gridFragment.setIsShowProgress(false);
        gridFragment.loadMoreData();
    }
}
