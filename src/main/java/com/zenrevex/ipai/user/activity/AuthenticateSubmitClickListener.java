/*
 * Gates the authentication submit: isPending must be true and the cleaned name must pass the
 * activity's isValidText check, otherwise a toast names the failed condition.
 */
package com.zenrevex.ipai.user.activity;

import android.view.View;

class AuthenticateSubmitClickListener implements View.OnClickListener {

    final AuthenticateMemberActivity activity;

    AuthenticateSubmitClickListener(AuthenticateMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isPending) {
            // Trimming and then removing every space means an input such as " Li Lei " is checked
            // as "LiLei".
            String nameValue = activity.nameEdit.getTvValueStr().toString().trim().replace(" ", "");
            if (activity.isValidText(nameValue)) {
                activity.submitAuthentication();
            } else {
                activity.showToast("请输入2到10位中英文的姓名");
            }
        } else {
            activity.showToast("请同意《用户协议》");
        }
    }
}
