/*
 * Builds one page per TeamMember for a JazzyViewPager, showing role, name, avatar, join date and
 * daily price. Type 2 members, waiting members and regular members each get their own styling and
 * tap handling. notifyDataSetChanged and getItemPosition share pendingRefreshCount, so every
 * existing page is rebuilt after a data change. The adapter also listens to the dialogs opened by
 * its click listeners: code 666 cancels the selected member's invitation, and any invite-dialog
 * result makes TeamScanActivity reload its members.
 */
package com.zenrevex.ipai.team.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.braledex.base.common.widget.jazzyviewpager.JazzyViewPager;
import de.hdodenhof.circleimageview.CircleImageView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.main.dialog.TeamInviteDialog;
import com.zenrevex.ipai.setting.dialog.ConfirmDialog;
import com.zenrevex.ipai.team.activity.TeamScanActivity;
import com.zenrevex.ipai.team.bean.TeamMember;

import java.util.List;

public class MemberPagerAdapter extends PagerAdapter implements TeamInviteDialog.InviteListener, ConfirmDialog.OnConfirmListener {
    /**
     * Package-private because the click listeners read it; the constructor casts it to Activity,
     * so it must be one.
     */
    Context context;
    private List<TeamMember> members;
    private LayoutInflater inflater;
    /**
     * With 3 members, notifyDataSetChanged sets this to 3, so the next three getItemPosition calls
     * return POSITION_NONE and the pages are recreated; later calls fall back to the default.
     */
    private int pendingRefreshCount = 0;
    private JazzyViewPager viewPager;
    /**
     * Set by CancelInviteClickListener and read by onConfirm.
     */
    TeamMember selectedMember;

    public MemberPagerAdapter(Context context, JazzyViewPager viewPager,
                              List<TeamMember> memberBeans) {
        super();
        this.context = context;
        this.members = memberBeans;
        this.viewPager = viewPager;
        this.inflater = ((Activity) context).getLayoutInflater();
    }

    /**
     * The pager is not notified here, so callers must call notifyDataSetChanged afterwards for the
     * pages to update.
     */
    public void setMembers(List<TeamMember> memberBeans) {
        this.members = memberBeans;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // members must be non-null here, even though getPageTitle checks for null.
        return members.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null member or name gives a single-space title rather than null.
        if (members == null || members.get(position) == null) {
            return " ";
        }
        if (members.get(position).getName() == null) {
            return " ";
        }
        return members.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.team_scan_number_item_layout, container, false);
        CircleImageView headerImage = ViewFinder.findView(view, R.id.iv_role_header);
        CircleImageView headerImageHighlight = ViewFinder.findView(view,
                R.id.iv_role_header_h);
        TextView tvWait = ViewFinder.findView(view, R.id.tv_wait);
        TextView tv_role = ViewFinder.findView(view, R.id.tv_role);
        TextView tv_name = ViewFinder.findView(view, R.id.tv_name);
        View iv_top = ViewFinder.findView(view, R.id.iv_top);
        TextView tv_price = ViewFinder.findView(view, R.id.tv_price);
        TextView tvAddTeam = ViewFinder.findView(view, R.id.tv_add_team_date);
        View viewLine = ViewFinder.findView(view, R.id.view_line);

        tv_role.setTextColor(context.getResources().getColor(R.color.content_text_color));
        tv_name.setTextColor(context.getResources().getColor(R.color.content_text_color));
        tv_price.setTextColor(context.getResources().getColor(R.color.content_text_color));
        tvAddTeam.setTextColor(context.getResources().getColor(R.color.lable_text_color));
        viewLine.setBackgroundColor(context.getResources().getColor(R.color.darkgrey));

		TeamMember member = members.get(position);
		// A null entry still gets a page with only the base colours set, and it is registered and
		// added like any other page.
		if (member == null) {
			viewPager.setObjectForPosition(view, position);
			((ViewPager) container).addView(view, 0);
			return view;
		}
		tv_role.setText(RoleFormatter.getWorkingRoleLabel(member.getRole()));
		tv_name.setText(member.getName());
		String url = member.getHeadUrl();
		// The avatar and its click listener are set only when a head URL is present, so a member
		// without one has a blank avatar that does nothing on tap.
		if (StringUtils.isNotEmpty(url)) {
			url = ImageUrlUtils.getThumbnailUrl(url, 4);
			BaseApplication.getInstance().getBitmapCache()
					.display(headerImage, url);
			headerImage.setOnClickListener(new MemberClickListener(this, member));
		}
		
		String strDateMouth = DateUtil.formateDateStr(member.getAddTime());

		if (member.isInitiator()) {
			strDateMouth += "";
		} else {
			strDateMouth +="";
		}
		// The price is truncated to an int before formatting, for example 199.9 becomes "199".
		String priceText = (int) member.getOnedayPrice() + "";
		priceText = StringUtils.formatPrice(priceText);
		priceText += "";
		// The span enlarges the price text by a factor of 1.5.
		SpannableString spanTxt = new SpannableString(priceText);
		spanTxt.setSpan(new RelativeSizeSpan(1.5f), "".length(), ""
				.length() + priceText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv_price.setText(spanTxt);

		// For type 2 members, the plain invitation text replaces the styled price set just above,
		// and no tap handler is attached to it.
		if (2 == member.getType()) {
			tvAddTeam.setVisibility(View.GONE);
			tv_price.setText("邀请你加入他的团队");
			iv_top.setVisibility(View.VISIBLE);
			tvWait.setVisibility(View.VISIBLE);
			tvWait.setText("");
			headerImageHighlight.setVisibility(View.VISIBLE);
			tv_role.setTextColor(context.getResources().getColor(
					R.color.grey));
			tv_name.setTextColor(context.getResources().getColor(
					R.color.grey));
		} else {
			tvAddTeam.setText(strDateMouth);
			// Only members in the "RETREAT" state show the top marker.
			if("RETREAT".equals(member.getState())) {
				iv_top.setVisibility(View.VISIBLE);
			}else{
				iv_top.setVisibility(View.GONE);
			}

			// For waiting members, the price line becomes an invitation label, and tapping it
			// offers to cancel the invitation.
			if (member.isWait()) {
				tvAddTeam.setVisibility(View.GONE);
				tvWait.setVisibility(View.VISIBLE);
				headerImageHighlight.setVisibility(View.VISIBLE);
				tv_role.setTextColor(context.getResources().getColor(
						R.color.grey));
				tv_name.setTextColor(context.getResources().getColor(
						R.color.grey));
				tv_price.setText("邀请他加入团队");
				tv_price.setOnClickListener(new CancelInviteClickListener(this, member));
			} else {
				tvWait.setVisibility(View.GONE);
				headerImageHighlight.setVisibility(View.GONE);
				tvAddTeam.setVisibility(View.VISIBLE);
				tv_role.setTextColor(context.getResources().getColor(
						R.color.content_text_color));
				tv_name.setTextColor(context.getResources().getColor(
						R.color.content_text_color));
			}
		}
        viewPager.setObjectForPosition(view, position);
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Covers every current page, so each one is recreated rather than only the changed ones.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * No pager state is kept; pages are always rebuilt from members.
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void onConfirm(int eventCode) {
        switch (eventCode) {
            // 666 is the code that CancelInviteClickListener passes to its ConfirmDialog.
            case 666:
                if(context instanceof TeamScanActivity) {
                    if(selectedMember != null) {
                        ((TeamScanActivity) context).cancelInvitation(String.valueOf(selectedMember.getUserId()));
                    }
                }
                break;
        }
    }

    @Override
    public void onResult(boolean confirmed) {
        // The member list is reloaded whether or not the invitation was confirmed.
        if(context instanceof TeamScanActivity) {
            ((TeamScanActivity) context).requestMembers();
        }
    }
}
