/*
 * Click handler that opens the offer settings screen for a result with no extras; the result
 * returns to the team scan activity under request code 203.
 */
package com.zenrevex.ipai.team.activity;

import android.view.View;

import com.zenrevex.ipai.user.activity.SetttingOfferActivity;

/**
 *  我的报价
 */
class ScanOfferClickListener implements View.OnClickListener{

    final TeamScanActivity activity;

    ScanOfferClickListener(TeamScanActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivityForResult(SetttingOfferActivity.class, null, 203);
    }
}
