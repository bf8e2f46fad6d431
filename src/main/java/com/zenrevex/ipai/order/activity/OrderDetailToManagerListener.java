/*
 * Leaves the order detail for the order manager list. It opens OrderManagerActivity and then
 * finishes the detail screen, so back does not return to it.
 */
package com.zenrevex.ipai.order.activity;

import android.view.View;

class OrderDetailToManagerListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailToManagerListener(OrderDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.openActivity(OrderManagerActivity.class);
        activity.finish();
    }
}
