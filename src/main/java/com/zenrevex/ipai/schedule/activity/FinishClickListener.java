/*
 * Click handler that closes the given NewRestActivity through defaultFinish; NewRestActivity sets
 * it on its title bar's left button.
 */
package com.zenrevex.ipai.schedule.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final NewRestActivity activity;

    FinishClickListener(NewRestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.defaultFinish();
    }
}
