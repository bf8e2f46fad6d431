/*
 * Click handler bound to one team member: it opens the personal homepage with that member's id in
 * the extras under "userId".
 */
package com.zenrevex.ipai.team.activity;

import android.os.Bundle;
import android.view.View;

import com.zenrevex.ipai.team.bean.TeamMember;

class ScanMemberClickListener implements View.OnClickListener {

    final TeamScanActivity activity;
    final TeamMember member;

    ScanMemberClickListener(TeamScanActivity activity, TeamMember member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle3 = new Bundle();
        // Appending "" stores the numeric id as a String, so the receiving screen has to read it
        // with getString rather than as a number.
        bundle3.putString("userId", member.getUserId() + "");
        activity.openActivity(PersonalHomepageActivity.class, bundle3);
    }
}
