/*
 * Left-button listener for PaddedToolbarController that closes the activity through defaultFinish;
 * when the activity is not a BaseActivity, a click does nothing.
 */
package com.braledex.base.common.base.toolbar;

import android.view.View;

import com.braledex.base.common.base.BaseActivity;

class PaddedToolbarClickListener implements View.OnClickListener {
    final PaddedToolbarController controller;

    PaddedToolbarClickListener(PaddedToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (controller.activity instanceof BaseActivity) {
            ((BaseActivity) controller.activity).defaultFinish();
        }
    }
}
