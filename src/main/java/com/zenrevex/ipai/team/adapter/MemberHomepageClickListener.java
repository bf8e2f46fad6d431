/*
 * Opens PersonalHomepageActivity for one member when the avatar is clicked, passing the member id
 * as a string under userId. The adapter's context is cast to BaseActivity, so the adapter must be
 * built with a BaseActivity context.
 */
package com.zenrevex.ipai.team.adapter;

import android.os.Bundle;
import android.view.View;

import com.braledex.base.common.base.BaseActivity;
import com.zenrevex.ipai.team.activity.PersonalHomepageActivity;
import com.zenrevex.ipai.team.bean.AddMember;

class MemberHomepageClickListener implements View.OnClickListener{

	final AddMemberAdapter adapter;
	final AddMember member;
	
	MemberHomepageClickListener(AddMemberAdapter adapter,AddMember member){
	this.adapter = adapter;
	this.member = member;
	}
	
	@Override
    public void onClick(View v) {
	                Bundle bundle = new Bundle();
	                bundle.putString("userId", "" + member.getId());
	                ((BaseActivity)adapter.context).openActivity(PersonalHomepageActivity.class, bundle);
	}
}
