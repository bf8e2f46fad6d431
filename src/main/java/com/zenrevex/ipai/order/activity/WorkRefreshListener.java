/*
 * On a pull-to-refresh gesture, reloads the work order detail. It uses the activity's orderId as
 * it stands at refresh time, not when the listener was created.
 */
package com.zenrevex.ipai.order.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WorkRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final OrderDetailWorkActivity activity;

    WorkRefreshListener(OrderDetailWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.loadOrderDetail(activity.orderId);
    }
}
