/*
 * Opens the order-type popup under the title bar when the title is tapped. It lists the two types
 * from buildOrderTypeItems and marks the current title text as selected. The title arrow is
 * switched to point up, and a DropdownDismissListener is attached to turn it back down when the
 * popup closes.
 */
package com.zenrevex.ipai.order.activity;

import android.view.View;

import com.braledex.base.common.base.SingleDictPopupWindow;
import com.zenrevex.ipai.R;

class DropdownClickListener implements View.OnClickListener {
    final OrderManagerActivity activity;

    DropdownClickListener(OrderManagerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // The activity is passed twice: once as the context and once as the popup's selection
        // listener, which it implements.
        SingleDictPopupWindow popup = new SingleDictPopupWindow(
                activity, activity, activity.buildOrderTypeItems(), true,
                activity.titleBar.getTitleView().getText().toString());
        activity.titleBar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(
                null, null, activity.getResources().getDrawable(R.drawable.ic_action_up), null);
        popup.setOnDismissListener(new DropdownDismissListener(this));
        popup.showAsDropDown(activity.titleBar.getLayout());
    }
}
