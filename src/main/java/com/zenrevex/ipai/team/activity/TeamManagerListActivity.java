/*
 * Shows a team's detail screen for the userId extra, or the session user if the extra is empty:
 * offer price, cooperation days, score, order count, a member list and up to five comments.
 * onCreate builds the views and adapters first. It then either fills the lists from sample data in
 * demo mode or sends two GET requests, keeping their ids in detailRequestId and commentRequestId.
 * onUpdateSuccess compares each response's id with those fields to send it to showTeamInfo or
 * showComments. The member adapter's change callback and activity result 201 both request the
 * detail again, and every response or failure ends the refresh indicator.
 */
package com.zenrevex.ipai.team.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ScrollListView;
import com.braledex.base.common.widget.ViewFinder;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.meta.response.GetUserCommentResp;
import com.zenrevex.ipai.meta.response.TeamAppResp;
import com.zenrevex.ipai.team.adapter.CommentAdapter;
import com.zenrevex.ipai.team.adapter.TeamMemberAdapter;
import com.zenrevex.ipai.team.bean.CommentBean;
import com.zenrevex.ipai.team.bean.TeamMember;
import com.zenrevex.ipai.team.mapper.ProfileDataMapper;
import com.zenrevex.ipai.team.mapper.TeamMemberMapper;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the "more comments" click, taps on member rows, and the member adapter's
 * RefreshListener, whose onDataChanged reloads the team detail.
 */
public class TeamManagerListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TeamMemberAdapter.RefreshListener {

	private ListController actionBar;
	private PullToRefreshScrollView scrollView; // 上拉加载

	private ScrollListView memberListView; // 团队成员列表
	private TeamMemberAdapter memberAdapter;
	// 价格布局
	private TextView priceText;
	// 默认布局
	private TextView createDaysText; // 合作天数
	private TextView scoreText; // 完成度
	private TextView orderCountText; // 订单数量

	private TextView personalCommentText; // 个人口碑
	private TextView commentMoreText; // 查看更多
	private TextView noCommentText; // 暂无评论

	private ScrollListView commentListView; // 评论列表
	private CommentAdapter commentAdapter; // 评论列表适配器

	/**
	 * Replaced by every requestTeamDetail call, so a response from an older detail request no
	 * longer matches and is ignored.
	 */
	private String detailRequestId = "";
	/**
	 * Same rule as detailRequestId, for the comment request.
	 */
	private String commentRequestId = "";

	/**
	 * Set to the session user when the activity is constructed; onCreate swaps it for a non-empty
	 * userId extra, and all later requests use it.
	 */
	String userId = UserSession.getUserId();

	/**
	 * Set only by showMembers, and only when the session user appears in the member list;
	 * showTeamInfo reads it right after that call.
	 */
	private boolean isInitiator = false;

	/**
	 * Makes sure the comment list gets its footer once, because showComments can run again after
	 * later responses.
	 */
	private boolean footerAdded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(
				R.layout.team_manager_list_activity, null, false);
		setContentView(view);
		getSupportActionBar().hide();
		if (StringUtils.isNotEmpty(getIntent().getStringExtra(
				"userId"))) {
			userId = getIntent().getStringExtra(
					"userId");
		}

		initActionBar();
		initViews(view);
		// Demo mode never calls showTeamInfo, so the price and count fields stay as inflated.
		if (AppConfig.isDemo) {
			showComments(ProfileDataMapper.createSampleComments());
			showMembers(TeamMemberMapper.createSampleTeamMembers());
		} else {
			requestTeamDetail(userId);
			requestComments(userId);
		}
	}

	private void initActionBar() {
		actionBar = new ListController(this);
		actionBar.setState(5);
		actionBar.setTitle("");
		actionBar.getRightButton().setImageResource(R.drawable.ic_action_add_2);
		actionBar.setRightButtonClickListener(new OpenAddNumberClickListener(this));
	}

	private void initViews(View view) {
		if (view != null) {
			scrollView = ViewFinder.findView(view, R.id.prScrollView);

			memberListView = ViewFinder.findView(view, R.id.slv_team_member);
			// The footer has to be added before initAdapters sets the adapter. With a footer
			// present the ListView wraps the adapter in a HeaderViewListAdapter, and onItemClick
			// unwraps it.
			View footer = LayoutInflater.from(this).inflate(
					R.layout.common_line_layout, null, false);
			memberListView.addFooterView(footer);
			memberListView.setOnItemClickListener(this);

			// Looked up on the activity instead of through ViewFinder; this works because the
			// inflated view is already the content view.
			priceText = (TextView) findViewById(R.id.tv_team_price);

			// Must run before initAdapters, which needs commentListView found here.
			initCommentViews(view);

			initAdapters();
			initRefresh();
			memberListView.setFocusable(true);
			memberListView.setFocusableInTouchMode(true);
			memberListView.requestFocus();
		}
	}

	private void showTeamInfo(TeamAppResp.Payload payload) {
		if (payload != null) {
			// 设置价格
			String price = StringUtils.formatPrice("" + (int) payload.getTeamOffer());
			String priceUnit = new StringBuilder().append("").append("").toString();
			String strInfo = (priceUnit + price + "");
			SpannableString spanText = new SpannableString(strInfo);
			// Enlarges only the formatted price to 1.5 times the size, starting where priceUnit
			// ends.
			spanText.setSpan(new RelativeSizeSpan(1.5f), priceUnit.length(),
					(priceUnit.length() + price.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceText.setText(spanText);
			// 设置详细信息
			createDaysText.setText(payload.getCreateDays() + "");
			scoreText.setText("" + StringUtils.formatScore(payload.getFraction() + ""));
			orderCountText.setText(payload.getOrderCount() + "");
			// 显示团队成员信息
			showMembers(TeamMemberMapper.convertToTeamMembers(payload
					.getMembers()));

			// 显示图标
			if (isInitiator) {
				actionBar.setState(5);
			} else {
				actionBar.setState(2);
			}
		}
	}

	// 显示团队成员列表内容
	private void showMembers(List<TeamMember> members) {
		// Null and empty lists both close the screen through the else branch.
		if (members != null && !members.isEmpty()) {
			List<TeamMember> tempMembers = new ArrayList<TeamMember>();
			for (TeamMember it : members) {
				if (it.isInitiator()) {
					// Each initiator is inserted at index 0, so [A, B(initiator), C] becomes [B,
					// A, C]. With two initiators, the later one ends up first.
					tempMembers.add(0, it);
				} else {
					tempMembers.add(it);
				}
				// Checks against the session user, not the viewed userId, so a member viewing
				// another team member's page still gets the member controls.
				if (UserSession.getUserId().equals(String.valueOf(it.getUserId()))) {
					// 是团队成员，检查自己是不是队长
					memberAdapter.setDeleteVisible(true);
					if (it.isInitiator()) {
						isInitiator = true;
						memberAdapter.setManagerMode(true);
					} else {
						isInitiator = false;
					}
				}
			}
			memberAdapter.setDataList(tempMembers);
			memberAdapter.notifyDataSetChanged();
		} else {
			showToast("暂无其他团队成员");
			defaultFinish();
		}
	}

	private void initAdapters() {
		List<TeamMember> memberList = new ArrayList<TeamMember>();
		memberAdapter = new TeamMemberAdapter(this, memberList);
		memberListView.setAdapter(memberAdapter);

		List<CommentBean> commentList = new ArrayList<CommentBean>();
		commentAdapter = new CommentAdapter(this, commentList);
		commentListView.setAdapter(commentAdapter);
	}

	private void initCommentViews(View view) {
		if (view != null) {
			createDaysText = ViewFinder.findView(view, R.id.tv_cooperation_time);
			scoreText = ViewFinder.findView(view, R.id.tv_team_score);
			orderCountText = ViewFinder.findView(view, R.id.tv_order_num);
			personalCommentText = ViewFinder
					.findView(view, R.id.tv_personal_comment);
			commentMoreText = ViewFinder.findView(view, R.id.tv_comment_more);
			noCommentText = ViewFinder.findView(view, R.id.tv_no_comment);
			commentListView = ViewFinder.findView(view, R.id.slv_comment);

			commentMoreText.setOnClickListener(this);
		} 
	}

	// 显示评论内容
	private void showComments(List<CommentBean> comments) {
		if (comments != null && !comments.isEmpty()) {
			if (!footerAdded) {
				footerAdded = true;
				View footer = LayoutInflater.from(this).inflate(
						R.layout.common_line_layout, null, false);
				commentListView.addFooterView(footer);
			}
			List<CommentBean> tempComments;
			// A longer list is cut to its first five entries, so seven comments show as five.
			if (comments.size() > 5) {
				tempComments = comments.subList(0, 5);
			} else {
				tempComments = comments;
			}
			commentAdapter.setDataList(tempComments);
			commentAdapter.notifyDataSetChanged();
		} 
		
		// Uses the adapter's count rather than the input, so a null or empty result keeps earlier
		// comments and the "more" link visible.
		if (commentAdapter.getCount() > 0) {
			noCommentText.setVisibility(View.GONE);
			commentMoreText.setVisibility(View.VISIBLE);
		} else {
			noCommentText.setVisibility(View.VISIBLE);
			commentMoreText.setVisibility(View.GONE);
		}
	}

	private void initRefresh() {
		if (scrollView != null) {
			scrollView
					.setOnRefreshListener(new ManagerListRefreshListener(this));
		}
	}

	private void stopRefresh() {
		if (scrollView != null) {
			// The refresh is only completed while the scroll view is shown.
			if (scrollView.isShown()) {
				scrollView.onRefreshComplete();
			}
		}
	}

	// 查询团队首页详细信息
	public void requestTeamDetail(String userId) {
		// Sends userId as the only parameter.
		List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
		com.lidroid.xutils.db.a.a param = new com.lidroid.xutils.db.a.a("", userId);
		params.add(param);
		detailRequestId = StringUtils.generateRequestId();
		requestNetworkGet(detailRequestId,
				"/publics/app/parter/team/detail", params, TeamAppResp.class);
	}

	// 修改成员成功后重新刷新数据
	@Override
	public void onDataChanged(boolean isChanged) {
		// The flag is ignored; any callback reloads the detail.
		requestTeamDetail(userId);
	}

	// 请求评论数据
	public void requestComments(String userId) {
		// Sends the values 7 and 0 as parameters.
		List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
		com.lidroid.xutils.db.a.a pageSize = new com.lidroid.xutils.db.a.a("",
				String.valueOf(7));
		params.add(pageSize);
		com.lidroid.xutils.db.a.a pageNum = new com.lidroid.xutils.db.a.a("",
				String.valueOf(0));
		params.add(pageNum);
		// The userId goes into the path, so 42 gives /publics/app/parter/team/42/comment.
		String commentUrl = String.format("/publics/app/parter/team/%1$s/comment", userId);
		commentRequestId = StringUtils.generateRequestId();
		requestNetworkGet(commentRequestId, commentUrl, params,
				GetUserCommentResp.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 201 returning result 201 reloads the detail; anything else is ignored.
		case 201:
			if (resultCode == 201) {
				requestTeamDetail(userId);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_comment_more:
			Bundle bundle = new Bundle();
			// Passes this screen's userId together with type "team".
			bundle.putString("userId", userId);
			bundle.putString("type", "team");
			openActivity(CommentActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(String requestId, HttpException exception, String msg) {
		// The refresh indicator stops before the base class handles the failure.
		stopRefresh();
		super.onFailure(requestId, exception, msg);
	}

	@Override
	public void onUpdateSuccess(String requestId, Object object) {
		super.onUpdateSuccess(requestId, object);
		stopRefresh();
		// A null object shows the error toast whatever the request id.
		if (object != null) {
			if (requestId.equals(detailRequestId)) {
				TeamAppResp teamResponse = (TeamAppResp) object;
				if (teamResponse.getResultCode() == 0) {
					if (teamResponse.getPayload() != null) {
						showTeamInfo(teamResponse.getPayload());
					}
				} else {
					showToast(teamResponse.getResultMessage());
				}
			} else if (requestId.equals(commentRequestId)) {
				GetUserCommentResp commentResp = (GetUserCommentResp) object;
				if (commentResp.getResultCode() == 0) {
					// Shows the payload's total count before showing the trimmed comment list.
					personalCommentText.setText("" + commentResp.getPayload().getTotalElements() + ")");
					showComments(ProfileDataMapper.convertToComments(commentResp));
				} else {
					showShortToast(commentResp.getResultMessage());
				}
			}
		} else {
			showShortToast("接口返回的数据有错！！");
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer makes the list's adapter a HeaderViewListAdapter, so the member adapter has
		// to be unwrapped. There are no header views, so position maps directly to a data index.
		TeamMemberAdapter memberAdapter = (TeamMemberAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
		if (memberAdapter != null) {
			TeamMember member = memberAdapter.getItem(position);
			if (member != null) {
				Bundle bundle = new Bundle();
				bundle.putString("userId", member.getUserId()+"");
				openActivity(PersonalHomepageActivity.class, bundle);
			}
		}
		
	}
}
