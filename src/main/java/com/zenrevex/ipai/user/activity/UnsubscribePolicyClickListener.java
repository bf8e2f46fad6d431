/*
 * Confirms the chosen policy. A non-empty selection whose PolicyUtils id is 1 is returned to the
 * caller as the "policy" extra with RESULT_OK, and the screen closes; any other selection only
 * shows a toast.
 */
package com.zenrevex.ipai.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.user.policy.PolicyUtils;

class UnsubscribePolicyClickListener implements View.OnClickListener {

    final UnsubscribePolicyActivity activity;

    UnsubscribePolicyClickListener(UnsubscribePolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotEmpty(activity.selectedPolicy)) {
            // only policy id 1 may be chosen here
            if (1 == PolicyUtils.getPolicyId(activity.selectedPolicy)) {
                // The result carries the label text, not the numeric id, so the caller must map
                // the text back itself if it needs the id.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("policy", activity.selectedPolicy);
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.defaultFinish();
            } else {
                activity.showToast("普通会员只能选择“灵活”的退订政策");
            }
        } else {
            activity.showToast("");
        }
    }

}
