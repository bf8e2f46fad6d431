/*
 * Click handler that does not leave the screen directly but asks the activity to show its exit
 * confirmation.
 */
package com.zenrevex.ipai.user.activity;

import android.view.View;

class AuthenticateMemberClickListener implements View.OnClickListener {

    final AuthenticateMemberActivity activity;

    AuthenticateMemberClickListener(AuthenticateMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitConfirm();
    }
}
