/*
 * Copies the checkbox state into the activity's isPending flag, which the submit click handler
 * reads before it allows an authentication request.
 */
package com.zenrevex.ipai.user.activity;

import android.widget.CompoundButton;

class AuthenticateAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AuthenticateMemberActivity activity;

    AuthenticateAgreementCheckListener(AuthenticateMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.isPending = b;
    }
}
