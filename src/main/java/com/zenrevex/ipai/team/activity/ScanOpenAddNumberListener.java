/*
 * Click handler that opens the add-member screen from the team scan screen as a plain launch, so
 * no result is sent back.
 */
package com.zenrevex.ipai.team.activity;

import android.view.View;

class ScanOpenAddNumberListener implements View.OnClickListener {

    final TeamScanActivity activity;

    ScanOpenAddNumberListener(TeamScanActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(TeamAddNumberActivity.class);
    }
}
