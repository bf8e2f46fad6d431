/*
 * Click handler that opens the team manager list and passes the activity's captainId under
 * "userId". The id is read at click time, not when the listener is built.
 */
package com.zenrevex.ipai.team.activity;

import android.os.Bundle;
import android.view.View;

class ScanOpenManagerListListener implements View.OnClickListener {

    final TeamScanActivity activity;

    ScanOpenManagerListListener(TeamScanActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle4 = new Bundle();
        bundle4.putString("userId", activity.captainId);
        activity.openActivity(TeamManagerListActivity.class, bundle4);
    }
}
