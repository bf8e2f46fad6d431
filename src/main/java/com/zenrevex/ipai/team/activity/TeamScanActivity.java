/*
 * Shows the session user's own card (avatar, role, name, day price, join date) above a pager of
 * the other team members and the team price. onCreate wires the views and sends a members GET
 * request. onUpdateSuccess sends that response to showTeamMembers, and the cancel-invitation PUT
 * response to a toast followed by a reload. showTeamMembers finds the session user, fills the card
 * from that entry, removes it from the list, and pages the rest. Its hasInitiator flag picks the
 * title bar state. Members reload on resume when a shared-preference flag is set, and on activity
 * result 203.
 */
package com.zenrevex.ipai.team.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.ImageUrlUtils;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.braledex.base.common.widget.jazzyviewpager.JazzyViewPager;
import de.hdodenhof.circleimageview.CircleImageView;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.meta.bean.Member;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.meta.response.TeamMemberResp;
import com.zenrevex.ipai.team.adapter.MemberPagerAdapter;
import com.zenrevex.ipai.team.bean.TeamMember;
import com.zenrevex.ipai.team.mapper.TeamMemberMapper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the session user's card and the other members; reached by GET and PUT callbacks that are
 * routed by request id.
 */
public class TeamScanActivity extends BaseActivity {
	
	private ListController titleBar;	// 小标题
	private LinearLayout mineLayout; // 我的布局
	private CircleImageView roleHeader; // 角色头像
	private TextView roleText; // 角色
	private TextView nameText; // 名字
	private TextView priceText; // 我的价格
	private TextView addDateText; // 加入团队时间（角色）
	
	private LinearLayout teamContentLayout; // 团队成员内容布局
	private View dividerLine; // 分割线
	private TextView teamPriceText; // 团队价格
	
	private JazzyViewPager pager;
	private PageIndicator pageIndicator;
	
	private MemberPagerAdapter pagerAdapter;
	/**
	 * Only the starting list given to the pager adapter; later data goes in through setMembers.
	 */
	private List<TeamMember> members = new ArrayList<TeamMember>();
	
	private String membersRequestId = "";
	/**
	 * Kept separate from membersRequestId so onUpdateSuccess can tell the two responses apart.
	 */
	private String cancelRequestId = "";
	
	/**
	 * Becomes true when the session user is an initiator or the team has no members. Nothing here
	 * resets it, so it stays true across reloads.
	 */
	private boolean hasInitiator = false; // 默认没有队长
	/**
	 * Starts as the session user and is replaced by the first captain found among the other
	 * members.
	 */
	String captainId = UserSession.getUserId(); // 队长ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_scan_frag_activity);
		getSupportActionBar().hide();
		setTranslucentStatus();
		
		initTitleBar();
		initViews();
		requestMembers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads and clears the flag together, so one update causes one reload.
		if (SystemSharePrefs.getInstance().getBoolean("homepage_update_team", false)) {
			SystemSharePrefs.getInstance().setBoolean("homepage_update_team", false);
			// 重新请求刷新页面信息
			requestMembers();
		}
	}
	
	private void initTitleBar() {
		titleBar = new ListController(this);
		titleBar.setState(5);
		titleBar.setRightButtonClickListener(new ScanOpenAddNumberListener(this));
	}
	
	private void initViews() {
		mineLayout = (LinearLayout)findViewById(R.id.ll_mine);
		// Both sections stay invisible until the first members response arrives.
		mineLayout.setVisibility(View.INVISIBLE);
		roleHeader = (CircleImageView)findViewById(R.id.iv_role_header);
		roleText = (TextView)findViewById(R.id.tv_role);
		nameText = (TextView)findViewById(R.id.tv_name);
		priceText = (TextView)findViewById(R.id.tv_price);
		addDateText = (TextView)findViewById(R.id.tv_add_team_date);
		addDateText.setTextColor(getResources().getColor(R.color.text_color_57606F));
		
		teamContentLayout = (LinearLayout)findViewById(R.id.ll_team_content);
		teamContentLayout.setVisibility(View.INVISIBLE);
		dividerLine = (View)findViewById(R.id.view_line);
		teamPriceText = (TextView)findViewById(R.id.tv_team_price);
		
		pager = (JazzyViewPager) findViewById(R.id.pager);
		pagerAdapter = new MemberPagerAdapter(this, pager, members);
		pager.setAdapter(pagerAdapter);
		// Keeps up to two pages on each side of the current one alive.
		pager.setOffscreenPageLimit(2);
		pager.setCurrentItem(0);
		
		pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		pageIndicator.setViewPager(pager);
		
		teamPriceText.setOnClickListener(new ScanOpenManagerListListener(this));
	}

	// 请求成员列表
	public void requestMembers() {
		// Sends no parameters.
		List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
		membersRequestId = StringUtils.generateRequestId();
		requestNetworkGet(membersRequestId, "/publics/app/parter/team/members",
				params, TeamMemberResp.class);
	}
	
	// 取消邀请
	public void cancelInvitation(String memberId) {
		// The memberId goes into the path; on success onUpdateSuccess shows a toast and reloads
		// the members.
		String url = String.format("/publics/team/member/%1$s/invitation/cancel", memberId);
		cancelRequestId = StringUtils.generateRequestId();
		requestNetwork(cancelRequestId, url, HttpRequest.HttpMethod.PUT, "", ResponseBase.class);
	}
	
	// 显示成员布局
	private void showTeamMembers(TeamMemberResp.Payload payload) {
		if (payload.getMembers() != null && !payload.getMembers().isEmpty()) {
			// 显示我的布局
			mineLayout.setVisibility(View.VISIBLE);
			teamContentLayout.setVisibility(View.VISIBLE);
			
			// 显示我的布局
			int position = -1;
			Member mine = null;
			// Takes the first member whose id, as a string, equals the session user id, and keeps
			// its index so that entry can be left out of the pager.
			for (int i = 0; i < payload.getMembers().size(); i++) {
				Member mbr = payload.getMembers().get(i);
				if (("" + mbr.getUserId()).equals(UserSession.getUserId())) {
					position = i;
					mine = mbr;
					break;
				}
			}
			// When the user is absent, a member built by RoleFormatter fills the card, and
			// include=false leaves the join date blank.
			if (mine != null) {
				showMine(TeamMemberMapper.convertToTeamMember(mine), true);
			} else {
				showMine(RoleFormatter.createCurrentMember(), false);
			}
			
			// 显示团队价格
			showTeamPrice(StringUtils.formatPrice("" + (int) payload.getTeamOffer()));
			
			// 显示团队List布局
			if (-1 != position) {
				// This changes the payload's own list, so the captain search below only covers the
				// other members.
				payload.getMembers().remove(position);
			}
			showTeamList(TeamMemberMapper.convertToTeamMembers(payload.getMembers()));
			
			for (Member member : payload.getMembers()) {
				if (member.isCaptain()) {
					captainId = member.getUserId() + "";
					break;
				}
			}
			
			// Tapping the team price works only while the team has members.
			teamPriceText.setClickable(true);
		} else {
			// 显示我的布局
			mineLayout.setVisibility(View.VISIBLE);
			showMine(RoleFormatter.createCurrentMember(), false);
			// 显示团队价格
			showTeamPrice("" + 0.00f + "");
			// 显示团队列表
			showTeamList(new ArrayList<TeamMember>());
			// An empty team gives the title bar the same state as an initiator does.
			hasInitiator = true;
			teamPriceText.setClickable(false);
		}
		
		// State 4 when hasInitiator is set, state 5 otherwise.
		if (hasInitiator) {
			titleBar.setState(4);
		} else {
			titleBar.setState(5);
		}
	}
	
	// 设置角色布局内容
	private void showMine(TeamMember mine, boolean include) {
		if (mine != null) {
			// The day price is cast to int before formatting, the same way as the team price.
			String price = StringUtils.formatPrice("" + (int)mine.getOnedayPrice());
			String strInfo = "" + price + "";
			SpannableString spanText = new SpannableString(strInfo);
			spanText.setSpan(
					new RelativeSizeSpan(1.5f),
					"".length(),
					("".length() + price
							.length()),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceText.setText(spanText);
			
			// With no head URL the avatar keeps whatever it already showed.
			if (StringUtils.isNotEmpty(mine.getHeadUrl())) {
				String url = ImageUrlUtils.getThumbnailUrl(mine.getHeadUrl(), 4);
				BaseApplication.getInstance().getBitmapCache()
					.display(roleHeader, url);
			}
			roleText.setText(RoleFormatter.getWorkingRoleLabel(mine.getRole()));
			nameText.setText(mine.getName());
			
			// 设置点击头像的监听器
			roleHeader.setOnClickListener(new ScanMemberClickListener(this, mine));
			
			// 价格的跳转监听
			priceText.setOnClickListener(new ScanOfferClickListener(this));
			
			String date = DateUtil.formateDateStr(mine.getAddTime());
			String dateAll = "";
			// The join date is shown only for an entry taken from the member list; an initiator
			// also sets hasInitiator.
			if (include) {
				if (mine.isInitiator()) {
					dateAll = "" + date + "";
					hasInitiator = true;
				} else {
					dateAll = date + "";
				}
			} else {
				dateAll = "";
			}
			addDateText.setText(dateAll);
		} 
	}
	
	// 设置团队List布局内容
	private void showTeamList(List<TeamMember> members) {
		if (members != null && !members.isEmpty()) {
			pagerAdapter.setMembers(members);
			pagerAdapter.notifyDataSetChanged();
			// With a single page the indicator is hidden.
			if (1 == pagerAdapter.getCount()) {
				((View)pageIndicator).setVisibility(View.GONE);
			} else {
				((View)pageIndicator).setVisibility(View.VISIBLE);
			}
		} else {
			// An empty list hides the team section and overrides the VISIBLE set earlier, for
			// example when the session user is the only member.
			teamContentLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	// 设置团队价格
	private void showTeamPrice(String price) {
		String priceUnit = new StringBuilder().append("").append("").toString();
		String strInfo = priceUnit + price + "";
		// Enlarges only the price to 1.5 times the size, starting after priceUnit.
		SpannableString spanText = new SpannableString(strInfo);
		spanText.setSpan(
				new RelativeSizeSpan(1.5f),
				priceUnit.length(),
				(priceUnit.length() + price
						.length()),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		teamPriceText.setText(spanText);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 203:
			// Only result 203 for request code 203 reloads the members.
			if (resultCode == 203) {
				requestMembers();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailure(String requestId, HttpException exception, String msg) {
		super.onFailure(requestId, exception, msg);
	}

	@Override
	public void onUpdateSuccess(String requestId, Object object) {
		super.onUpdateSuccess(requestId, object);
		if (object != null) {
			if (requestId.equals(membersRequestId)) {
				TeamMemberResp membersResponse = (TeamMemberResp) object;
				if (membersResponse.getResultCode() == 0) {
					if (membersResponse.getPayload() != null) {
						// 显示团队成员
						showTeamMembers(membersResponse.getPayload());
					}
				} else {
					showToast(membersResponse.getResultMessage());
				}
			} else if (cancelRequestId.equals(requestId)) {
				ResponseBase cancelResp = (ResponseBase) object;
				if (cancelResp.getResultCode() == 0) {
					showToast("取消邀请成功");
					requestMembers();
				} else {
					showToast(cancelResp.getResultMessage());
				}
			}
		}
	}


}
