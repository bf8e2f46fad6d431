/*
 * Returns from the work order detail to the order manager. It opens OrderManagerActivity, then
 * finishes the detail screen so back does not reach it.
 */
package com.zenrevex.ipai.order.activity;

import android.view.View;

class WorkDetailToManagerListener implements View.OnClickListener {
    final OrderDetailWorkActivity activity;

    WorkDetailToManagerListener(OrderDetailWorkActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.openActivity(OrderManagerActivity.class);
        activity.finish();
    }
}
