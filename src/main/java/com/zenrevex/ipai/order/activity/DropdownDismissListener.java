/*
 * Puts the down arrow back on the order manager's title whenever the order-type popup closes. This
 * undoes the up arrow that DropdownClickListener set when it opened the popup.
 */
package com.zenrevex.ipai.order.activity;

import android.widget.PopupWindow;

import com.zenrevex.ipai.R;

class DropdownDismissListener implements PopupWindow.OnDismissListener {
    final DropdownClickListener listener;

    DropdownDismissListener(DropdownClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onDismiss() {
        listener.activity.titleBar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(
                null, null, listener.activity.getResources().getDrawable(R.drawable.ic_action_down), null);
    }
}
