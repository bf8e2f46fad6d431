/*
 * Shows the shopping detail's invoice editing layout while the toggle is checked. It sets the
 * layout to GONE when unchecked, so it takes no space.
 */
package com.zenrevex.ipai.order.activity;

import android.view.View;
import android.widget.CompoundButton;

class ShoppingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final OrderDetailShoppingActivity activity;

    ShoppingCheckedChangeListener(OrderDetailShoppingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.editInvoiceLayout.setVisibility(View.VISIBLE);
        } else {
            activity.editInvoiceLayout.setVisibility(View.GONE);
        }

    }
}
