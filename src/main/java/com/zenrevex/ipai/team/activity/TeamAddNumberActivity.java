/*
 * Searches for people to invite into a team and sends the invitation. Queries go to the
 * team-member query endpoint, paged by pageNumber, either by a typed keyword or in nearby mode.
 * Results are appended to memberAdapter, and onSelectionChanged then shows or hides the content
 * list and the confirm bar. Choosing a member who is not in a team and pressing confirm sends a
 * PUT invitation for that member's id. onUpdateSuccess routes replies by comparing their tag with
 * queryRequestId or inviteRequestId. A successful invite sets a shared preference flag, returns
 * result 201 and closes the screen.
 */
package com.zenrevex.ipai.team.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseListActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.base.toolbar.SearchHeader;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.meta.response.TeamMemberQueryResp;
import com.zenrevex.ipai.team.adapter.AddMemberAdapter;
import com.zenrevex.ipai.team.bean.AddMember;
import com.zenrevex.ipai.team.mapper.AddMemberMapper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mehdi.sakout.fancybuttons.FancyButton;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class TeamAddNumberActivity extends BaseListActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener, AddMemberAdapter.OnMemberActionListener {
	private ListController pager;
	private SearchHeader searchBar;
	EditText searchInput;
	private LinearLayout contentLayout;
	private TextView emptyText;
	private FancyButton inviteButton;
	private TextView nearbyText;
	private AddMemberAdapter memberAdapter;
	private RelativeLayout bottomLayout;
	private Button cancelButton;
	private Button sureButton;
	/**
	 * Search text for the current query. It is null until a search or the nearby link sets it, and
	 * paging and refresh reuse it.
	 */
	private String keyword;
	/**
	 * Holds the reply payload's isLast flag. It is written in onUpdateSuccess and read by
	 * onLoadMore.
	 */
	private boolean hasMore = false;
	/**
	 * Page to request next. Refresh and search reset it to 0, and each non-empty reply sets it to
	 * the returned page number plus one.
	 */
	private int pageNumber = 0;
	/**
	 * True sends the nearby query. A keyword search sets it to false, and the nearby link sets it
	 * back to true.
	 */
	private boolean nearbyMode = true;
	/**
	 * Two separate tags let one onUpdateSuccess tell query replies from invite replies.
	 */
	private String queryRequestId = "";
	private String inviteRequestId = "";
	
	/**
	 * Appends rather than replaces, so a new query must clear the adapter first, as onRefresh and
	 * onEditorAction do.
	 */
	private void showMembers(List<AddMember> members) {
		if (members != null) {
			memberAdapter.addData(members);
			onSelectionChanged();
		}
	}
	
	/**
	 * The member id goes into the URL path. The PUT sends an empty body string and expects a plain
	 * ResponseBase.
	 */
	private void inviteMember(String id) {
		
		String url = String.format("/publics/team/member/%1$s/invitation", id);
		
		inviteRequestId = StringUtils.generateRequestId();
		
		requestNetwork(inviteRequestId, url, HttpRequest.HttpMethod.PUT, "", ResponseBase.class);
		
	}
	
	/**
	 * Sends AppConfig.number, the current pageNumber, the keyword and the nearby flag, each as a
	 * string, so true becomes "true". The new tag replaces queryRequestId, so only the reply to
	 * the latest query is handled.
	 */
	private void queryMembers(String keyword, boolean nearby) {
		List<com.lidroid.xutils.db.a.a> nameValuePairs = new ArrayList<com.lidroid.xutils.db.a.a>();
		nameValuePairs.add(new com.lidroid.xutils.db.a.a("", String.valueOf(AppConfig.number)));
		nameValuePairs.add(new com.lidroid.xutils.db.a.a("", String.valueOf(pageNumber)));
		nameValuePairs.add(new com.lidroid.xutils.db.a.a("", keyword));
		nameValuePairs.add(new com.lidroid.xutils.db.a.a("", String.valueOf(nearby)));
		
		queryRequestId = StringUtils.generateRequestId();
		
		requestNetworkGet(queryRequestId, "/publics/app/parter/team/member/query", nameValuePairs,
				TeamMemberQueryResp.class);
	}
	
	private void initPager() {
		pager = new ListController(this);
		pager.setState(2);
		pager.setTitle("");
	}
	
	private void initSearch() {
		searchBar = new SearchHeader(this);
		searchInput = searchBar.getSearchEditText();
		searchInput.setOnEditorActionListener(this);
		searchBar.getCancelButton().setOnClickListener(new AddNumberClearListener(this));
	}
	
	/**
	 * initViews from BaseListActivity runs first, and the content list starts hidden. The final
	 * onSelectionChanged reads memberAdapter, so the adapter must exist by then.
	 */
	private void initMemberViews() {
		initViews();
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		contentLayout.setVisibility(View.GONE);
		emptyText = (TextView) findViewById(R.id.tv_no_number);
		inviteButton = (FancyButton) findViewById(R.id.fbtn_invite);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		sureButton = (Button) findViewById(R.id.btn_sure);
		nearbyText = (TextView) findViewById(R.id.tv_look_nearby);
		
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		nearbyText.setOnClickListener(this);
		
		onSelectionChanged();
	}
	
	/**
	 * Pull mode BOTH enables pulling from either end. Every panel except the nearby link is
	 * hidden.
	 */
	final void showNearbyPrompt() {
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		contentLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		inviteButton.setVisibility(View.GONE);
		nearbyText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Used when a query returns no rows. The nearby link has already been hidden in
	 * onUpdateSuccess.
	 */
	private void showEmptyResult() {
		contentLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		inviteButton.setVisibility(View.GONE);
	}
	
	@Override
	public void initData() {
		memberAdapter = new AddMemberAdapter(this, new ArrayList<AddMember>());
		listView.setAdapter(memberAdapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onLoadMore() {
		if (!hasMore) {
			queryMembers(keyword, nearbyMode);
		}
	}
	
	@Override
	public void onRefresh() {
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		pageNumber = 0;
		memberAdapter.clearData();
		queryMembers(keyword, nearbyMode);
	}
	
	@Override
	public void onSelectionChanged() {
		if (!memberAdapter.getDataList().isEmpty()) {
			contentLayout.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			inviteButton.setVisibility(View.GONE);
			
			if (memberAdapter.getSelectedMember() != null) {
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				bottomLayout.setVisibility(View.GONE);
			}
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				// Cancel clears the selection and hides the bar without reloading.
				if (memberAdapter != null) {
					memberAdapter.clearSelection();
					bottomLayout.setVisibility(View.GONE);
				}
				
				break;
			case R.id.btn_sure:
				// Confirm needs a selected member. Without one, only a toast is shown.
				if (memberAdapter == null || memberAdapter.getSelectedMember() == null) {
					showToast("");
					
				} else {
					inviteMember(String.valueOf(memberAdapter.getSelectedMember().getId()));
				}
				
				break;
			case R.id.fbtn_invite:
				showToast("");
				break;
			case R.id.tv_look_nearby:
				// Switches back to nearby mode with an empty keyword before querying.
				nearbyMode = true;
				keyword = "";
				queryMembers("", nearbyMode);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_add_number_activity);
		
		getSupportActionBar().hide();
		
		initPager();
		initSearch();
		initMemberViews();
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				if (!TextUtils.isEmpty(v.getText().toString())) {
					LogUtil.debug(this.getClass().getSimpleName(), "keyword = " + v.getText().toString());
					nearbyMode = false;
					keyword = v.getText().toString();
					
					pageNumber = 0;
					memberAdapter.clearData();
					queryMembers(keyword, nearbyMode);
				} else {
					showToast("");
				}
				break;
			default:
				break;
		}
		return true;
	}
	
	@Override
	public void onFailure(String url, HttpException error, String msg) {
		super.onFailure(url, error, msg);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		hideKeyboard(searchInput);
		// Positions above 0 drop by one, so position 3 maps to adapter index 2. Positions 0 and 1
		// both map to index 0.
		if (position > 0) {
			position -= 1;
		}
		
		if (memberAdapter.getItem(position) != null) {
			AddMember member = memberAdapter.getItem(position);
			// Members already in a team cannot be toggled. Toggling any other member refreshes the
			// list and confirm-bar visibility.
			if (!member.isTeam()) {
				boolean selected = member.isSelected();
				memberAdapter.setItemSelected(position, !selected);
				onSelectionChanged();
			}
		}
	}
	
	@Override
	public void onUpdateSuccess(String tag, Object dataObj) {
		super.onUpdateSuccess(tag, dataObj);
		if (dataObj == null) {
			return;
		}
		if (tag.equals(queryRequestId)) {
			TeamMemberQueryResp response = (TeamMemberQueryResp) dataObj;
			// Every query reply hides the nearby link, even an empty one.
			nearbyText.setVisibility(View.GONE);
			if (response.getPayload() != null && response.getPayload().getContent() != null && !response.getPayload().getContent().isEmpty()) {
				List<AddMember> members = AddMemberMapper.convertToAddMembers(response.getPayload().getContent());
				showMembers(members);
				hasMore = response.getPayload().isLast();
				// For example, a payload page number of 2 makes the next request ask for page 3.
				// setPullFromStart receives the same isLast value stored in hasMore.
				pageNumber = response.getPayload().getNumber() + 1;
				setPullFromStart(hasMore);
			} else {
				showEmptyResult();
			}
			
		} else if (tag.equals(inviteRequestId)) {
			ResponseBase response = (ResponseBase) dataObj;
			if (response.getResultCode() == 0) {
				showToast("");
				// On success the preference flag and result 201 are both set before finishing. A
				// failed invite keeps the screen open and shows the server message.
				SystemSharePrefs.getInstance().setBoolean("homepage_update_team", true);
				setResult(201);
				defaultFinish();
			} else {
				showToast(response.getResultMessage());
			}
		}
	}
}
