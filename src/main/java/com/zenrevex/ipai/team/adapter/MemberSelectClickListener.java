/*
 * Toggles one member through AddMemberAdapter.setItemSelected, which clears every other row first,
 * then calls the adapter's listener so the screen reacts after the data has changed.
 */
package com.zenrevex.ipai.team.adapter;

import android.view.View;

import com.zenrevex.ipai.team.bean.AddMember;

class MemberSelectClickListener implements View.OnClickListener {

	final AddMemberAdapter adapter;
	final int position;
	final AddMember member;
	
	MemberSelectClickListener(AddMemberAdapter adapter,int position, AddMember member){
		this.adapter = adapter;
		this.position = position;
		this.member = member;
	}

	@Override
    public void onClick(View v) {
	                adapter.setItemSelected(position, !member.isSelected());
                    adapter.listener.onSelectionChanged();
	}
}
