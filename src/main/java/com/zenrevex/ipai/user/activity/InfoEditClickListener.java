/*
 * Opens CompleteInfoActivity for a result with request code 25 and channel "finish_refresh". This
 * happens only once the activity's userInfo is non-null; before that the click does nothing.
 */
package com.zenrevex.ipai.user.activity;

import android.os.Bundle;
import android.view.View;

class InfoEditClickListener implements View.OnClickListener {

    final InfoActivity activity;

    InfoEditClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userInfo != null) {
            Bundle data = new Bundle();
            data.putString("channel", "finish_refresh");
            activity.openActivityForResult(CompleteInfoActivity.class, data, 25);
        }
    }
}
