/*
 * Left-button listener for TitleHelper; a click calls finish directly on the helper's activity,
 * whatever its type.
 */
package com.braledex.base.common.base.toolbar;

import android.view.View;

class TitleHelperClickListener implements View.OnClickListener {
    final TitleHelper helper;

    TitleHelperClickListener(TitleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        helper.activity.finish();
    }
}
