/*
 * Timer task that closes the authentication activity through defaultFinish when its Timer fires,
 * running on that Timer's thread.
 */
package com.zenrevex.ipai.user.activity;

import java.util.TimerTask;

class AuthenticateFinishTimerTask extends TimerTask {

    final AuthenticateMemberActivity activity;

    AuthenticateFinishTimerTask(AuthenticateMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.defaultFinish();
    }
}
