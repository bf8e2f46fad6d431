/*
 * Left-button listener for ListController: a click closes the controller's activity, through
 * defaultFinish when it is a BaseActivity and through plain finish otherwise.
 */
package com.braledex.base.common.base.toolbar;

import android.view.View;

import com.braledex.base.common.base.BaseActivity;

class ListControllerClickListener implements View.OnClickListener {
    final ListController controller;

    ListControllerClickListener(ListController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (controller.activity instanceof BaseActivity) {
            ((BaseActivity) controller.activity).defaultFinish();
        } else {
            controller.activity.finish();
        }
    }
}
