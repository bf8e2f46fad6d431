/*
 * Forwards a click to the account info screen by passing the activity's own `status` value back
 * into its `applyStatusView` method, so the view is rebuilt from whatever status the activity
 * currently holds.
 */
package com.zenrevex.ipai.setting.activity;

import android.view.View;

class AccountInfoClickListener implements View.OnClickListener {
    final AccountInfoActivity activity;
    AccountInfoClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }
    /**
     * Holds no state of its own and reads `activity.status` at click time, not at construction, so
     * it always uses the latest value.
     */
    @Override
    public void onClick(View v) {
        //编辑
        activity.applyStatusView( activity.status);
    }
}
