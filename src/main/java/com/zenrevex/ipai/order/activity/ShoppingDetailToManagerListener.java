/*
 * Returns from the shopping order detail to the order manager. It opens OrderManagerActivity, then
 * finishes the detail screen so back does not reach it.
 */
package com.zenrevex.ipai.order.activity;

import android.view.View;

class ShoppingDetailToManagerListener implements View.OnClickListener {
    final OrderDetailShoppingActivity activity;

    ShoppingDetailToManagerListener(OrderDetailShoppingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.openActivity(OrderManagerActivity.class);
        activity.finish();
    }
}
