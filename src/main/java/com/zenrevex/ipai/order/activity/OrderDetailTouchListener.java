/*
 * Passes every touch on its view to the detail activity's bottomPager, so swipes there page that
 * pager. The pager's return value decides whether the touch is consumed.
 */
package com.zenrevex.ipai.order.activity;

import android.view.MotionEvent;
import android.view.View;

class OrderDetailTouchListener implements View.OnTouchListener {
    final OrderDetailActivity activity;

    OrderDetailTouchListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.bottomPager.dispatchTouchEvent(event);
    }
}
