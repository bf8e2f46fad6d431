/*
 * Bridges a PopupWindow's dismissal back to OrderManagerActivity, so closing the popup triggers
 * the activity's resetDropdownState call.
 */
package com.zenrevex.ipai.order.activity;

import android.widget.PopupWindow;

class OrderManagerDismissListener implements PopupWindow.OnDismissListener {
    final OrderManagerActivity activity;

    OrderManagerDismissListener(OrderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.resetDropdownState();
    }
}
