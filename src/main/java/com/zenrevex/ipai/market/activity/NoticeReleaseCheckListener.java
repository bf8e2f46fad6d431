/*
 * Keeps the release screen's closed flag as the inverse of a toggle, and shows the close-state
 * view only while the toggle is off.
 */
package com.zenrevex.ipai.market.activity;

import android.view.View;
import android.widget.CompoundButton;

class NoticeReleaseCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NoticeReleaseActivity activity;

    NoticeReleaseCheckListener(NoticeReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.closed = !isChecked;
        if (isChecked) {
            // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when
            // the toggle is switched.
            activity.mCloseStateView.setVisibility(View.INVISIBLE);
        } else {
            activity.mCloseStateView.setVisibility(View.VISIBLE);
        }
    }
}
