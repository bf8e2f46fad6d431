/*
 * Recolours a given view to show focus on the shopping order detail screen: line_color while the
 * watched view has focus, and line_light_color once focus leaves. The view recoloured is the one
 * passed to the constructor, which need not be the view whose focus changed.
 */
package com.zenrevex.ipai.order.activity;

import android.view.View;

import com.zenrevex.ipai.R;

class FocusBackgroundListener implements View.OnFocusChangeListener {
    final OrderDetailShoppingActivity activity;
    final View view;

    FocusBackgroundListener(OrderDetailShoppingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            view.setBackgroundColor(activity.getResources().getColor(R.color.line_color));
        } else {
            view.setBackgroundColor(activity.getResources().getColor(R.color.line_light_color));
        }
    }
}
