/*
 * Binds rows that report a member joining a team. Each row shows the member's avatar and name,
 * with the job label when one exists, plus the team's avatar beside a sentence naming the team,
 * part of it drawn in red. Row views are recycled through a holder stored as the view's tag, so
 * child lookups happen once per created view and each bind only refreshes content. The member part
 * and the team part are each skipped when the bean lacks them.
 */
package com.zenrevex.ipai.market.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.market.bean.MemberAddSuccessedBean;
import com.zenrevex.ipai.market.bean.MemberBean;

import java.util.List;

public class MemberAddSuccessedAdapter extends BaseListAdapter<MemberAddSuccessedBean> {

    public MemberAddSuccessedAdapter(Context context, List<MemberAddSuccessedBean> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberAddViewHolder holder;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its child views cached in a new holder; otherwise the holder saved in the tag is read
        // back.
        if (convertView == null) {
            holder = new MemberAddViewHolder();
            convertView = inflateView(R.layout.market_notice_detail_vip_add_successed_item, null);
            holder.nameText = ViewFinder.findView(convertView, R.id.tv_member);
            holder.teamText = ViewFinder.findView(convertView, R.id.tv_add_successed_team);
            holder.addIcon = ViewFinder.findView(convertView, R.id.iv_add);
            holder.memberHeader = ViewFinder.findView(convertView, R.id.iv_member_header);
            holder.teamHeader = ViewFinder.findView(convertView, R.id.iv_team_header);
            convertView.setTag(holder);
        } else {
            holder = (MemberAddViewHolder) convertView.getTag();
        }
        MemberAddSuccessedBean addSuccessedBean = getItem(position);
        if (addSuccessedBean != null) {
            if (addSuccessedBean.getMember() != null) {
                MemberBean member = addSuccessedBean.getMember();
                //头像
                if (StringUtils.isNotEmpty(member.getHeaderUrl())) {
                    // The member avatar is requested through getThumbnailUrl with 4 as its second
                    // argument, while the team avatar below is loaded from its URL unchanged.
                    String url = ImageUrlUtils.getThumbnailUrl(member.getHeaderUrl(), 4);
                    BaseApplication.getInstance().getBitmapCache()
                        .loadImage(holder.memberHeader, url);
                } else {
                    holder.memberHeader.setImageResource(R.drawable.ic_main_top_right_bg);
                }

                //名字 / 职务
                if (StringUtils.isNotEmpty(member.getJob())) { //职务信息不为空
                    String name = member.getName();
                    // Names over four characters are cut so the job label still fits: a
                    // six-character name keeps its first four characters plus "..." before " / "
                    // and the job label.
                    if (name.length() > 4) {
                        name = name.substring(0, 4) + "...";
                    }
                    holder.nameText.setText(name + " / " + RoleFormatter.getWorkingRoleLabel(member.getJob()));
                } else { //仅有名字
                    holder.nameText.setText(member.getName());
                }
            }

            if (addSuccessedBean.getTeam() != null) {
                MemberBean member = addSuccessedBean.getTeam();
                if (StringUtils.isNotEmpty(member.getHeaderUrl())) {
                    BaseApplication.getInstance().getBitmapCache()
                        .loadImage(holder.teamHeader, member.getHeaderUrl());
                } else {
                    holder.teamHeader.setImageResource(R.drawable.ic_main_top_right_bg);
                }

                String temp = "已" + "成功加入 ";
                // The team suffix is appended only when the name does not already contain it, so a
                // name that carries it is not doubled.
                if (!member.getName().contains("的团队")) {
                    temp += member.getName() + "的团队";
                } else {
                    temp += member.getName();
                }
                SpannableString style = new SpannableString(temp);
                // The span runs from index 1 ("已".length()) to index 5 ("成功加入 ".length()), end
                // exclusive, so the four characters after the leading "已" turn red. The space at
                // index 5 and the team name keep the default color.
                style.setSpan(new ForegroundColorSpan(0xFFFF0000), "已".length(), "成功加入 ".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.teamText.setText(style);
            }
        }
        return convertView;
    }

    static class MemberAddViewHolder {
        TextView nameText;
        TextView teamText;
        ImageView addIcon;
        CircleImageView memberHeader;
        CircleImageView teamHeader;
    }

}
