/*
 * Closes the notice release screen through the activity's defaultFinish when the back control is
 * clicked.
 */
package com.zenrevex.ipai.market.activity;

import android.view.View;

class NoticeReleaseBackListener implements View.OnClickListener {
    final NoticeReleaseActivity activity;

    NoticeReleaseBackListener(NoticeReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.defaultFinish();
    }
}
