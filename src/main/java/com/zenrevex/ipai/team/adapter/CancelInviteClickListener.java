/*
 * Handles a tap on a pending member's price text by recording that member as the adapter's
 * selectedMember and opening a confirmation dialog with event code 666.
 * MemberPagerAdapter.onConfirm then cancels that member's invitation.
 */
package com.zenrevex.ipai.team.adapter;

import android.app.Activity;
import android.view.View;

import com.zenrevex.ipai.setting.dialog.ConfirmDialog;
import com.zenrevex.ipai.team.bean.TeamMember;

class CancelInviteClickListener implements View.OnClickListener {
    final TeamMember member;
    final MemberPagerAdapter adapter;

    CancelInviteClickListener(MemberPagerAdapter adapter, TeamMember member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        // Stored before the dialog opens, because onConfirm receives only the event code and reads
        // the member from the adapter.
        adapter.selectedMember = member;
        String message = "是否确定取消邀请" + member.getName() + "";
        new ConfirmDialog(((Activity) adapter.context), adapter, message, 666).show();
    }
}
