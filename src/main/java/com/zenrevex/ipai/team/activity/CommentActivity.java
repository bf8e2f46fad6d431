/*
 * Shows a paged list of comments about either a user or a team, chosen by the intent's "type"
 * extra, with the target id taken from its "userId" extra. onCreate either shows sample comments
 * in demo mode or sends a GET request for the current page. onUpdateSuccess matches each reply to
 * the latest request id, appends the converted comments through showComments and moves pageIndex
 * to the page after the one returned. onRefresh clears the list and starts again from page 0,
 * while onLoadMore asks for the next page until a reply reports the last page. The adapter is
 * created in initData and must exist before showComments runs.
 */
package com.zenrevex.ipai.team.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseListActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.response.GetUserCommentResp;
import com.zenrevex.ipai.team.adapter.CommentListAdapter;
import com.zenrevex.ipai.team.mapper.ProfileDataMapper;
import com.zenrevex.ipai.team.bean.CommentBean;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseListActivity {
	private ListController loadingDialog;
	private CommentListAdapter adapter;
	/**
	 * Each request id holds only the most recent request of its kind, so a reply to an earlier,
	 * superseded request matches neither id and is ignored.
	 */
	private String teamRequestId = "";
	private String userRequestId = "";
	private String targetId = "";
	private String targetType = "";

	private boolean isLastPage = false;

	/**
	 * Zero-based index of the next page to fetch; it is reset to 0 on refresh and set from each
	 * successful reply.
	 */
	private int pageIndex = 0;

	/**
	 * 显示评论信息
	 * 
	 */
	private void showComments(List<CommentBean> comments) {
		// A null list leaves the adapter untouched but still updates the empty-state view below.
		if (comments != null) {
			adapter.addData(comments);
			adapter.notifyDataSetChanged();
		}
		// The empty view depends on the adapter's total row count after appending, not on the size
		// of this batch.
		if (adapter.getCount() < 1) {
			noDataView.setVisibility(View.VISIBLE);
			noDataView.setText("");
		} else {
			noDataView.setVisibility(View.GONE);
		}
	}

	/**
	 *  初始化加载框
	 */
	private void initLoadingDialog() {
		loadingDialog = new ListController(this);
		loadingDialog.setState(2);
		loadingDialog.setTitle("");
	}

	private void loadComments() {
		initViews();
	}

	public void requestTeamComments(String partnerId) {
		List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
		// Page size from AppConfig.number and the page index; the user request sends the same two
		// parameters.
		params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(AppConfig.number)));
		params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(pageIndex)));
		String url = String.format(
				"/publics/app/parter/team/%1$s/comment", partnerId);
		// A fresh id replaces the previous one, so only this request's reply is processed.
		teamRequestId = StringUtils.generateRequestId();
		requestNetworkGet(teamRequestId, url, params,
				GetUserCommentResp.class);
	}

	public void requestUserComments(String userId) {
		List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
		params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(AppConfig.number)));
		params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(pageIndex)));
		String url = String.format(
				"/publics/app/parter/user/%1$s/comment", userId);
		userRequestId = StringUtils.generateRequestId();
		requestNetworkGet(userRequestId, url, params,
				GetUserCommentResp.class);
	}

	@Override
	public void initData() {
		List<CommentBean> comments = new ArrayList<CommentBean>();
		adapter = new CommentListAdapter(CommentActivity.this, comments);
		listView.setAdapter(adapter);
	}

	@Override
	public void onLoadMore() {
		// Once a reply reports the last page, further load-more gestures send nothing until a
		// refresh brings in a new reply.
		if (!isLastPage) {
			if ("user".equals(targetType)) {
				requestUserComments(targetId);
			} else if ("team".equals(targetType)) {
				requestTeamComments(targetId);
			}
		}
	}

	@Override
	public void onRefresh() {
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pageIndex = 0;
		// Clearing before the request makes page 0 replace the old rows instead of being appended
		// after them.
		adapter.clearData();
		if ("user".equals(targetType)) {
			requestUserComments(targetId);
		} else if ("team".equals(targetType)) {
			requestTeamComments(targetId);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_comment_activity);
		getSupportActionBar().hide();
		targetId = getIntent().getStringExtra("userId");
		targetType = getIntent().getStringExtra("type");
		initLoadingDialog();
		loadComments();
		// Demo mode shows local sample data and sends no request.
		if (AppConfig.isDemo) {
			showComments(ProfileDataMapper.createSampleComments());
		} else if ("user".equals(targetType)) {
			requestUserComments(targetId);
		} else if ("team".equals(targetType)) {
			requestTeamComments(targetId);
		}

	}

	@Override
	public void onFailure(String requestId, HttpException error, String msg) {
		super.onFailure(requestId, error, msg);
		// Ends the pull-to-refresh indicator so a failed request does not leave it spinning.
		stopRefreshing();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
	}

	@Override
	public void onUpdateSuccess(String requestId, Object result) {
		super.onUpdateSuccess(requestId, result);
		stopRefreshing();
		if (result != null) {
			// Replies are told apart only by request id; both branches handle the response the
			// same way.
			if (requestId.equals(teamRequestId)) {
				GetUserCommentResp response = (GetUserCommentResp) result;
				if (response.getResultCode() == 0) {
					showComments(ProfileDataMapper.convertToComments(response));

					// For example, a payload page number of 2 makes the next load-more request ask
					// for page 3.
					pageIndex = response.getPayload().getNumber() + 1;
					isLastPage = response.getPayload().isLast();
					setPullFromStart(isLastPage);
				} else {
					showShortToast(response.getResultMessage());
				}
			} else if (requestId.equals(userRequestId)) {
				GetUserCommentResp response = (GetUserCommentResp) result;
				if (response.getResultCode() == 0) {
					showComments(ProfileDataMapper.convertToComments(response));

					pageIndex = response.getPayload().getNumber() + 1;
					isLastPage = response.getPayload().isLast();
					setPullFromStart(isLastPage);
				} else {
					showShortToast(response.getResultMessage());
				}
			}
		} else {
			// A null result changes neither the page index nor the list.
			LogUtil.error(TAG, "接口返回的数据有错！！");
		}
	}
}
