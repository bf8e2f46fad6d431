/*
 * Timer task that finishes the pre-login activity, reaching it through the dismiss listener that
 * scheduled it.
 */
package com.zenrevex.ipai.user.activity;

import java.util.TimerTask;

class BeforeLoginFinishTimerTask extends TimerTask {
    final BeforeLoginDismissListener listener;

    BeforeLoginFinishTimerTask(BeforeLoginDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.finish();
    }
}
