/*
 * Lists candidate team members with avatar, name, a job-and-daily-rate line, and either an
 * add/cancel toggle or a label for members already on a team. Selection is single: setItemSelected
 * clears every item first, then flags one. An avatar click opens the member's homepage through
 * MemberHomepageClickListener; the toggle goes through MemberSelectClickListener, which calls
 * setItemSelected and then the listener's onSelectionChanged. The listener is taken from the
 * context only when it implements OnMemberActionListener.
 */
package com.zenrevex.ipai.team.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.team.bean.AddMember;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AddMemberAdapter extends BaseListAdapter<AddMember> {

	/**
	 * Package-visible so MemberSelectClickListener can call it; null when the context does not
	 * implement the interface.
	 */
	OnMemberActionListener listener;
	
	public AddMemberAdapter(Context context, List<AddMember> objects) {
		super(context, objects);
		if(context instanceof OnMemberActionListener){
			listener = (OnMemberActionListener)context;
		}
	}

	public void setItemSelected(final int position, boolean flag) {
		// Clearing first keeps selection single; passing false leaves nothing selected. Both this
		// method and clearSelection call notifyDataSetChanged.
		clearSelection();
		final AddMember item = getItem(position);
		if (item != null) {
			item.setIsSelected(flag);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the first selected item in list order, or null when none is selected.
	 */
	public AddMember getSelectedMember(){
		for(AddMember item:getDataList()){
			if (item.isSelected()) {
				return item;
			}
		}
		return null;
	}
	
	public void clearSelection(){
		for(AddMember item:getDataList()){
			if (item.isSelected()) {
				item.setIsSelected(false);
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		AddMemberViewHolder holder;
		if (convertView == null) {
			holder = new AddMemberViewHolder();
			convertView = inflateView(R.layout.team_add_number_list_item, null);
			holder.headerView = ViewFinder.findView(convertView, R.id.iv_number_header);
			holder.nameView = ViewFinder.findView(convertView, R.id.tv_number_name);
			holder.roleView = ViewFinder.findView(convertView, R.id.tv_number_role);
			holder.hadTeamView = ViewFinder.findView(convertView, R.id.tv_had_team);
			holder.addButton = ViewFinder.findView(convertView, R.id.ib_add);
			convertView.setTag(holder);
		} else {
			holder = (AddMemberViewHolder) convertView.getTag();
		}
		final AddMember item = getItem(position);
		if (item != null) {
			// With no URL, any pending Picasso load on this recycled view is cancelled before the
			// placeholder is set, so an older request cannot later fill it with another member's
			// avatar.
			if (StringUtils.isNotEmpty(item.getHeadUrl())) {
				String resultURL = ImageUrlUtils.getThumbnailUrl(item.getHeadUrl(),5);
				Picasso.with(holder.headerView.getContext()).load(resultURL)
						.error(R.drawable.ic_main_top_right_bg).into(holder.headerView);
			} else {
				Picasso.with(holder.headerView.getContext()).cancelRequest(holder.headerView);
				holder.headerView.setImageResource(R.drawable.ic_main_top_right_bg);
			}
			// Fresh listeners on every bind keep a recycled row pointing at its current item and
			// position.
			holder.headerView.setOnClickListener(new MemberHomepageClickListener(this, item));
			holder.nameView.setText(item.getName());
			// For job label L and offer 300 the text is "L  ￥300/天"; the span runs from
			// temp.length() to temp.length()+3, so only "300" is enlarged 1.2 times.
			String offer = "" + item.getOffer();
			String temp = RoleFormatter.getWorkingRoleLabel(item.getJob())+"  ￥";
			String role = temp + offer + "/天";
			SpannableString ss = new SpannableString(role);
			ss.setSpan(new RelativeSizeSpan(1.2f), temp.length(), temp.length()+offer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.roleView.setText(ss);
			// Cancel icon marks the selected row, add icon the others.
			if(item.isSelected()){
				holder.addButton.setImageResource(R.drawable.ic_action_team_cancel);
			}else{
				holder.addButton.setImageResource(R.drawable.ic_action_team_add);
			}
			holder.addButton.setOnClickListener(new MemberSelectClickListener(this, position, item));
			// Members already on a team show the label and lose the toggle; both branches set
			// visibility because recycled rows keep their last state.
			if (item.isTeam()) {
				holder.hadTeamView.setVisibility(View.VISIBLE);
				holder.addButton.setVisibility(View.GONE);
			}else{
				holder.hadTeamView.setVisibility(View.GONE);
				holder.addButton.setVisibility(View.VISIBLE);
			}
			
		}

		return convertView;
	}
	
	public interface OnMemberActionListener {
		public void onSelectionChanged();
	}
	
	/**
	 * Stored in the row's tag, so the five findView lookups run only when a row is first inflated.
	 */
	static class AddMemberViewHolder {
		CircleImageView headerView;
		TextView nameView;
		TextView roleView;
		TextView hadTeamView;
		ImageButton addButton;
		
	}
	
}
