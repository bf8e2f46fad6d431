/*
 * Binds team member beans to rows showing avatar, role, name, years of work and daily offer. Each
 * row's views are found once after inflation and kept in a holder on the row's tag. The role goes
 * through RoleFormatter and the work-year code through the "EnumYear" dictionary in UserSession,
 * so both show labels rather than raw values.
 */
package com.zenrevex.ipai.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.order.bean.TeamMemberBean;

import java.util.List;

/**
 * @ClassName: TeamMemberAdapter 
 * @Description: 团队成员适配器
 *
 */
public class TeamMemberAdapter extends BaseListAdapter<TeamMemberBean> {

	/**
	 * 创建一个新的实例 TeamMemberAdapter.
	 *
	 * @param context
	 * @param list
	 */
	public TeamMemberAdapter(Context context, List<TeamMemberBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeamMemberViewHolder viewHolder = null;
		if (null == convertView)
		{
			viewHolder = new TeamMemberViewHolder();
			convertView = inflateView(R.layout.order_detail_team_list_item, null);
			
			viewHolder.headerImage = ViewFinder.findView(convertView, R.id.iv_role_header);
			viewHolder.jobText = ViewFinder.findView(convertView, R.id.tv_job);
			viewHolder.nameText = ViewFinder.findView(convertView, R.id.tv_name);
			viewHolder.workYearText = ViewFinder.findView(convertView, R.id.tv_work_year_value);
			viewHolder.offerText = ViewFinder.findView(convertView, R.id.tv_own_price_value);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (TeamMemberViewHolder) convertView.getTag();
		}
		
		TeamMemberBean member = this.getItem(position);
		if (null != member)
		{
			// The avatar is requested from the application's bitmap cache only when a header URL
			// is present; without one, the image view is not touched here.
			if (StringUtils.isNotEmpty(member.getHeaderUrl())) {
				BaseApplication.getInstance().getBitmapCache().display(viewHolder.headerImage, member.getHeaderUrl());
			}
			viewHolder.jobText.setText(RoleFormatter.getWorkingRoleLabel(member.getJob()));
			viewHolder.nameText.setText(member.getName());
			viewHolder.workYearText.setText(UserSession.getDictValue("EnumYear", member.getWorkYear()));
			// The offer is shown with "元/天" appended, a per-day rate in yuan; string concatenation
			// converts the offer to text.
			viewHolder.offerText.setText(member.getOffer() + "元/天");
		}
		
		return convertView;
	}
	
	/**
	 * Caches the avatar and text views found when the row was first inflated.
	 */
	static class TeamMemberViewHolder
	{
		CircleImageView headerImage;
		TextView jobText;
		TextView nameText;
		TextView workYearText;
		TextView offerText;
	}

}
