/*
 * Confirm handler that sets result code 1 on the activity before closing it, so the caller's
 * result callback sees code 1.
 */
package com.zenrevex.ipai.user.activity;

import android.view.View;

class CompleteInfoConfirmClickListener implements View.OnClickListener {

    final CompleteInfoActivity activity;

    CompleteInfoConfirmClickListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(1);
        activity.defaultFinish();
    }
}
