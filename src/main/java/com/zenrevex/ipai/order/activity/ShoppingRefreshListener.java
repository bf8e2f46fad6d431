/*
 * On a pull-to-refresh gesture, reloads the shopping order detail. It uses the activity's orderId
 * as it stands at refresh time, not when the listener was created.
 */
package com.zenrevex.ipai.order.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShoppingRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final OrderDetailShoppingActivity activity;

    ShoppingRefreshListener(OrderDetailShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        activity.loadDetail(activity.orderId);
    }
}
