/*
 * Opens the notice release screen when the add control on the user's own notices screen is
 * clicked.
 */
package com.zenrevex.ipai.market.activity;

import android.view.View;

class NoticeMineAddListener implements View.OnClickListener {
    final NoticeMineActivity activity;

    NoticeMineAddListener(NoticeMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(NoticeReleaseActivity.class);
    }
}
