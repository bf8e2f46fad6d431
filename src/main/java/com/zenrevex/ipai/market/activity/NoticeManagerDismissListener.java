/*
 * Resets the activity's filter states whenever the popup window this listener is attached to is
 * dismissed.
 */
package com.zenrevex.ipai.market.activity;

import android.widget.PopupWindow;

class NoticeManagerDismissListener implements PopupWindow.OnDismissListener {
    final NoticeManagerActivity activity;

    NoticeManagerDismissListener(NoticeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.resetFilterStates();
    }
}
