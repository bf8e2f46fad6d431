/*
 * Handles a tap on a member's avatar, but only when the adapter's context is a BaseActivity. A
 * type 2 member, which the pager shows as an invitation to join their team, opens a
 * TeamInviteDialog with the adapter as listener. Any other member opens PersonalHomepageActivity
 * with the member's user id as a string.
 */
package com.zenrevex.ipai.team.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.braledex.base.common.base.BaseActivity;
import com.zenrevex.ipai.main.dialog.TeamInviteDialog;
import com.zenrevex.ipai.team.activity.PersonalHomepageActivity;
import com.zenrevex.ipai.team.bean.TeamMember;

class MemberClickListener implements View.OnClickListener {
    final TeamMember member;
    final MemberPagerAdapter adapter;

    MemberClickListener(MemberPagerAdapter adapter, TeamMember member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context instanceof BaseActivity) {
            if (2 == member.getType()) {
                new TeamInviteDialog((Activity) adapter.context, adapter, member).show();
            } else {
                Bundle bundle = new Bundle();
                // Concatenation turns the user id into a string for the bundle.
                bundle.putString("userId", member.getUserId() + "");

                ((BaseActivity) adapter.context).openActivity(PersonalHomepageActivity.class,
                    bundle);
            }
        }
    }
}
