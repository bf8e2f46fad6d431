package com.braledex.base.common.base;

import com.braledex.base.common.utils.LogUtil;

import java.util.TimerTask;

/**
 * Timer task that dismisses a BaseDialog off the UI thread; an IllegalArgumentException from
 * dismiss is logged, not rethrown.
 */
class BaseAppDialogDismissTask extends TimerTask {

    final BaseDialog dialog;

    BaseAppDialogDismissTask(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            LogUtil.error("BaseAppDialog", e.toString());
        }
    }
}
