/*
 * When a dialog on the pre-login screen is dismissed, reads a one-shot instruction from shared
 * preferences under "before_login_share" and chooses what comes next: the login dialog (also for
 * "close_forget_pwd_view"), the register dialog, the account dialog, or finishing the activity.
 * Each recognised value is overwritten with a single space, so it acts only once. Any other value,
 * including that space, makes the parent view visible again.
 */
package com.zenrevex.ipai.user.activity;

import android.content.DialogInterface;
import android.view.View;

import com.braledex.base.common.utils.SystemSharePrefs;

import java.util.Timer;

class BeforeLoginDismissListener implements DialogInterface.OnDismissListener {

    final BeforeLoginActivity activity;

    BeforeLoginDismissListener(BeforeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String shareChannel = SystemSharePrefs.getInstance().getString("before_login_share");
        if ("show_login_view".equals(shareChannel)) {
            activity.showLoginDialog();
            SystemSharePrefs.getInstance().setString("before_login_share", " ");
        } else if ("show_register_view".equals(shareChannel)) {
            activity.showRegisterDialog();
            SystemSharePrefs.getInstance().setString("before_login_share", " ");
        } else if ("show_forget_pwd_view".equals(shareChannel)) {
            activity.showAccountDialog();
            SystemSharePrefs.getInstance().setString("before_login_share", " ");
        } else if ("close_forget_pwd_view".equals(shareChannel)) {
            activity.showLoginDialog();
            SystemSharePrefs.getInstance().setString("before_login_share", " ");
        } else if ("finish_activity".equals(shareChannel)) {
            SystemSharePrefs.getInstance().setString("before_login_share", " ");
            // Finishing is delayed by 500 ms through a Timer whose task reaches the activity via
            // this listener's activity field.
            Timer timer = new Timer();
            timer.schedule(new BeforeLoginFinishTimerTask(this), 500);
        } else {
            activity.parentView.setVisibility(View.VISIBLE);
        }
    }

}
