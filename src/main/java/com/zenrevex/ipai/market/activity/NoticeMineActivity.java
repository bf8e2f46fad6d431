/*
 * Shows the user's own notices for one status, which arrives as a serializable "action" extra. Its
 * name becomes the title and its type is sent with every page request. onCreate reads the extra,
 * builds the toolbar and list, and requests the first page. Responses whose tag matches the latest
 * request are appended and advance the page counter. Pull-to-refresh restarts at page 0, and
 * load-more fetches further pages until the server reports the last one.
 */
package com.zenrevex.ipai.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseListActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.market.adapter.NoticeManageAdapter;
import com.zenrevex.ipai.market.bean.NoticeListBean;
import com.zenrevex.ipai.market.bean.NoticeStatusBean;
import com.zenrevex.ipai.market.converter.NoticeConverter;
import com.zenrevex.ipai.meta.response.GetMyAnnunciationResp;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class NoticeMineActivity extends BaseListActivity {

	private ListController topBar;
	private FrameLayout topFrame;
	private View lineView;
	private NoticeManageAdapter noticeAdapter;
	/**
	 * Holds only the latest request's tag. A response carrying an older tag is ignored in
	 * onUpdateSuccess.
	 */
	private String requestTag = "";
	private boolean lastPageReached = false;
	private int page = 0;
	private String statusType = "";// 通告状态类型
	private NoticeStatusBean statusBean = null;// 通告状态类型

	private void setupTopBar() {
		topBar = new ListController(this);
		topBar.setState(5);
		String title = "";
		if(statusBean != null) {
			title = statusBean.getName();
		}
		topBar.setTitle(title);
		topBar.getRightButton().setImageResource(R.drawable.ic_action_add);
		topBar.setRightButtonClickListener(new NoticeMineAddListener(this));
	}

	private void initListViews() {
		initViews();
		topFrame = (FrameLayout) findViewById(R.id.fl_top);
		// This screen reuses the manager layout but hides its filter row.
		topFrame.setVisibility(View.GONE);
		lineView = findViewById(R.id.view_line);
		lineView.setVisibility(View.VISIBLE);
	}

	/**
	 * Resets the page and clears the rows so the next response replaces the list instead of
	 * extending it.
	 */
	private void refreshNotices() {
		page = 0;
		noticeAdapter.clearData();
		requestNotices();
	}

	private void requestNotices() {
		// Sends page size, page index and status type as parameters. The status type stays empty
		// when no status extra was supplied.
		List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
		params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(AppConfig.number)));
		params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(page)));
		params.add(new com.lidroid.xutils.db.a.a("", statusType));
		requestTag = StringUtils.generateRequestId();
		requestNetworkGet(requestTag, "/publics/app/parter/user/annunciation/query", params, GetMyAnnunciationResp.class);
	}

	@Override
	public void initData() {
		List<NoticeListBean> beans = new ArrayList<NoticeListBean>();
		noticeAdapter = new NoticeManageAdapter(this, beans);
		listView.setAdapter(noticeAdapter);
	}

	@Override
	public void onLoadMore() {
		// No request is made once the server has reported the last page.
		if(!lastPageReached) {
			fetchData();
		}
	}

	@Override
	public void onRefresh() {
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshNotices();
	}

	protected void fetchData() {
		requestNotices();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_notice_manager_activity);
		getSupportActionBar().hide();
		Intent intent = getIntent();
		// The extra may be absent. In that case the title and the status type both stay empty.
		statusBean = (NoticeStatusBean) intent.getSerializableExtra("action");
		if(statusBean != null) {
			statusType = statusBean.getType();
		}
		setupTopBar();
		initListViews();
		requestNotices();
	}

	@Override
	public void onFailure(String requestTag, HttpException e, String errorMsg) {
		super.onFailure(requestTag, e, errorMsg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		super.onItemClick(parent, item, position, id);
		// Positions above 0 shift down by one to skip the list's header row, so tapping position 1
		// opens item 0.
		if(position > 0) {
			position--;
		}
		NoticeManageAdapter adap = (NoticeManageAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
		if(adap != null) {
			NoticeListBean info = adap.getItem(position);
			if(info != null) {
				openNoticeDetail(info);
			}
		}
	}

	/**
	 * "personal" and "team" notices open the VIP detail screen, and all other types open the
	 * standard one.
	 */
	private void openNoticeDetail(NoticeListBean info) {
		Intent intent = null;
		if("filming".equals(info.getType())) {
			intent = new Intent(this, NoticeDetailActivity.class);
		} else if("personal".equals(info.getType()) || "team".equals(info.getType())) {
			intent = new Intent(this, NoticeDetailVipActivity.class);
		} else {
			intent = new Intent(this, NoticeDetailActivity.class);
		}
		intent.putExtra("", info.getId());
		intent.putExtra("type", "manager");
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void onUpdateSuccess(String tag, Object response) {
		super.onUpdateSuccess(tag, response);
		if(response == null) {
			return;
		}
		// The next page becomes the returned page number plus one. A non-zero result code shows
		// the server message and leaves paging unchanged.
		if(tag.equals(requestTag)) {
			GetMyAnnunciationResp resp = (GetMyAnnunciationResp) response;
			if(resp.getResultCode() == 0) {
				if(resp.getPayload() != null) {
					showNotices(NoticeConverter.toNoticeListWithStatus(resp.getPayload().getContent()));
					lastPageReached = resp.getPayload().isLast();
					page = resp.getPayload().getNumber() + 1;
					setPullFromStart(lastPageReached);
				}
			} else {
				showToast(resp.getResultMessage());
			}
		}
	}

	/**
	 * Only appends rows. The empty view is not shown or hidden here.
	 */
	private void showNotices(List<NoticeListBean> beans) {
		if(beans != null) {
			noticeAdapter.addData(beans);
		}
	}

}
