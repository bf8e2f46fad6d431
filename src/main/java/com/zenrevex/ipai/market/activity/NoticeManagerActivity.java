/*
 * Shows a paged, pull-to-refresh list of notices that the user can narrow with type, address and
 * sort filters or a search keyword, and can switch between the public list and the user's own
 * notices. onCreate builds the toolbar, the search bar and the filter row, then sends one request
 * for the filter options and one for the first page of notices. Each request stores a fresh tag,
 * and onUpdateSuccess routes a response by matching its tag against those stored tags. Two
 * adapters hold separate data, page counters and last-page flags, and showingMine picks which set
 * the refresh, load-more and fetch handlers use.
 */
package com.zenrevex.ipai.market.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseListActivity;
import com.braledex.base.common.base.SingleDictPopupWindow;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.base.toolbar.SearchHeader;
import com.braledex.base.common.utils.Dictitem;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.market.adapter.NoticeManageAdapter;
import com.zenrevex.ipai.market.bean.NoticeListBean;
import com.zenrevex.ipai.market.converter.NoticeConverter;
import com.zenrevex.ipai.meta.response.AnnunciationSearchParamsResp;
import com.zenrevex.ipai.meta.response.GetAnnunciateResp;
import com.zenrevex.ipai.meta.response.GetMyAnnunciationResp;
import com.lidroid.xutils.exception.HttpException;
import com.rey.material.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

public class NoticeManagerActivity extends BaseListActivity implements TextView.OnEditorActionListener, SingleDictPopupWindow.OnSingleDictSelectedListener {

	EditText searchEditText;
	ImageButton searchClearButton;
	LinearLayout topLayout;
	ListController topBar;
	RelativeLayout searchLayout;

	private SearchHeader searchBar;
	private FrameLayout topFrame;
	private LinearLayout typeLayout;
	private LinearLayout addressLayout;
	private LinearLayout sortLayout;
	private CheckedTextView typeText;
	private CheckedTextView addressText;
	private CheckedTextView sortText;
	private ImageView typeIcon;
	private ImageView addressIcon;
	private ImageView sortIcon;
	private ImageButton searchButton;
	private View lineView;

	private NoticeManageAdapter noticeAdapter;
	private NoticeManageAdapter myNoticeAdapter;
	private List<Dictitem> typeItems;
	private List<Dictitem> addressItems;
	private List<Dictitem> sortItems;

	private String searchRequestTag = "";
	private String myRequestTag = "";
	private String paramsRequestTag = "";

	/**
	 * Records which popup is open so onDictSelected knows what a pick means: 1 is the list switch
	 * in the title, 2 type, 3 address, 4 sort. onClick sets 2 to 4.
	 */
	int filterType = 0;
	private boolean lastPageReached = false;
	private boolean myLastPageReached = false;
	/**
	 * Index of the next page to request. It is reset to 0 on refresh and set to the server's page
	 * number plus one after each response.
	 */
	private int page = 0;
	private int myPage = 0;
	/**
	 * These filter ids are appended to the query string verbatim after an ampersand. Unlike the
	 * keyword, they are not URL-encoded.
	 */
	private String sortId = "";
	private String addressId = "";
	private String typeId = "";
	String keyword = "";
	/**
	 * When true, the list is bound to myNoticeAdapter and paging uses myPage and
	 * myLastPageReached.
	 */
	private boolean showingMine = false;

	private void setupTopBar() {
		topBar = new ListController(this);
		topBar.setState(2);
		topBar.setTitle("");
		topBar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_action_down), null);
		topBar.getTitleView().setOnClickListener(new NoticeManagerFilterClickListener(this));

		topBar.getRightButton().setImageResource(R.drawable.ic_action_add);
		topBar.setRightButtonClickListener(new NoticeManagerReleaseListener(this));
	}

	private void setupSearchBar() {
		searchBar = new SearchHeader(this);
		searchClearButton = searchBar.getCancelButton();
		searchClearButton.setImageResource(R.drawable.ic_action_clear);
		searchClearButton.setVisibility(View.VISIBLE);
		searchEditText = searchBar.getSearchEditText();
		searchEditText.setHint("");
		searchEditText.setOnEditorActionListener(this);
		searchEditText.addTextChangedListener(new NoticeManagerSearchTextWatcher(this));
		searchClearButton.setOnClickListener(new NoticeManagerSearchClearListener(this));
	}

	private void initListAndFilterViews() {
		initViews();
		topFrame = (FrameLayout) findViewById(R.id.fl_top);
		topLayout = (LinearLayout) findViewById(R.id.lL_top);
		topLayout.setVisibility(View.VISIBLE);
		typeLayout = (LinearLayout) findViewById(R.id.ll_type);
		addressLayout = (LinearLayout) findViewById(R.id.ll_address);
		sortLayout = (LinearLayout) findViewById(R.id.ll_sort);
		typeText = (CheckedTextView) findViewById(R.id.tv_type);
		addressText = (CheckedTextView) findViewById(R.id.tv_address);
		sortText = (CheckedTextView) findViewById(R.id.tv_sort);
		typeIcon = (ImageView) findViewById(R.id.iv_type);
		addressIcon = (ImageView) findViewById(R.id.iv_address);
		sortIcon = (ImageView) findViewById(R.id.iv_sort);
		searchButton = (ImageButton) findViewById(R.id.ib_search);
		lineView = findViewById(R.id.view_line);
		searchLayout = (RelativeLayout) findViewById(R.id.rl_common_search);
		searchLayout.setVisibility(View.GONE);
	}

	/**
	 * Clearing the adapter and resetting the page before the request makes the response replace
	 * the list, because showNotices only appends.
	 */
	private void refreshNotices() {
		page = 0;
		noticeAdapter.clearData();
		requestNotices();
	}

	private void refreshMyNotices() {
		myPage = 0;
		myNoticeAdapter.clearData();
		requestMyNotices();
	}

	private void bindClickListeners() {
		typeLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	/**
	 * Builds a fixed two-entry option list with ids "0" and "1".
	 */
	final List<Dictitem> createSortItems() {
		List<Dictitem> items = new ArrayList<Dictitem>();
		Dictitem byCurrentPrice = new Dictitem("0", "");
		Dictitem byDefault = new Dictitem("1", "");
		items.add(byCurrentPrice);
		items.add(byDefault);
		return items;
	}

	/**
	 * Runs at the start of every onClick so that only the filter tapped next ends up checked with
	 * an up arrow.
	 */
	final void resetFilterStates() {
		typeText.setChecked(false);
		addressText.setChecked(false);
		sortText.setChecked(false);
		typeIcon.setImageResource(R.drawable.ic_action_down_2);
		addressIcon.setImageResource(R.drawable.ic_action_down_2);
		sortIcon.setImageResource(R.drawable.ic_action_down_2);
	}

	private void requestSearchParams() {
		// The filter options request sends no parameters.
		ArrayList<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
		paramsRequestTag = StringUtils.generateRequestId();
		requestNetworkGet(paramsRequestTag, "/publics/app/parter/annunciation/search/params", params, AnnunciationSearchParamsResp.class);
	}

	/**
	 * Always sends size and page, and sends sort whenever it is set. A non-empty keyword replaces
	 * the address and type filters, which are only added when there is no keyword. For example,
	 * with AppConfig.number 10, page 2, sort "s", keyword empty and type "t", the query is
	 * "?size=10&page=2&s&t".
	 */
	private void requestNotices() {
		ArrayList<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
		StringBuffer querystring = new StringBuffer();
		querystring.append("?").append("size=").append(String.valueOf(AppConfig.number)).append("&").append("page=").append(String.valueOf(page));
		if(StringUtils.isNotEmpty(sortId)) {
			querystring.append("&").append(sortId);
		}
		if(StringUtils.isNotEmpty(keyword)) {
			querystring.append("&keyword=").append(Uri.encode(keyword));
		} else {
			if(StringUtils.isNotEmpty(addressId)) {
				querystring.append("&").append(addressId);
			}
			if(StringUtils.isNotEmpty(typeId)) {
				querystring.append("&").append(typeId);
			}

		}
		String uri = "/publics/app/parter/annunciation/query" + querystring.toString().trim();
		LogUtil.debug(this.getClass().getSimpleName(), "Request url=" + AppConfig.requestUrl + uri);
		// A new tag per request means onUpdateSuccess matches only the most recent search. A late
		// response to an earlier search no longer equals searchRequestTag and is dropped.
		searchRequestTag = StringUtils.generateRequestId();
		requestNetworkGet(searchRequestTag, uri, params, GetAnnunciateResp.class);
	}

	private void requestMyNotices() {
		// Unlike the public query, page size and page go in the parameter list rather than in a
		// hand-built query string.
		List<com.lidroid.xutils.db.a.a> params = new ArrayList<com.lidroid.xutils.db.a.a>();
		params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(AppConfig.number)));
		params.add(new com.lidroid.xutils.db.a.a("", String.valueOf(myPage)));
		myRequestTag = StringUtils.generateRequestId();
		requestNetworkGet(myRequestTag, "/publics/app/parter/user/annunciation/query", params, GetMyAnnunciationResp.class);
	}

	@Override
	public void onDictSelected(Dictitem p) {
		if(p != null) {
			switch(filterType) {
				case 1:
					topBar.getTitleView().setText(p.getDictname());
					if(p.getDictid().equals("1")) {
						showingMine = true;
						listView.setAdapter(myNoticeAdapter);
						topFrame.setVisibility(View.GONE);
						if(myNoticeAdapter.getCount() <= 0) {
							refreshMyNotices();
						}
						return;
					}
					showingMine = false;
					listView.setAdapter(noticeAdapter);
					topFrame.setVisibility(View.VISIBLE);
					break;
				case 2:
					typeText.setText(p.getDictname());
					typeId = p.getDictid();
					break;
				case 3:
					addressText.setText(p.getDictname());
					addressId = p.getDictid();
					break;
				case 4:
					sortText.setText(p.getDictname());
					sortId = p.getDictid();
					break;
				default:
					break;
			}
			// The keyword is cleared so a new filter pick takes effect, since requestNotices
			// leaves out address and type while a keyword is set.
			keyword = "";
			refreshNotices();
		}
	}

	@Override
	public void initData() {
		List<NoticeListBean> beans = new ArrayList<NoticeListBean>();
		noticeAdapter = new NoticeManageAdapter(this, beans);
		List<NoticeListBean> myBeans = new ArrayList<NoticeListBean>();
		myNoticeAdapter = new NoticeManageAdapter(this, myBeans);
		myNoticeAdapter.setEditMode(true);
		listView.setAdapter(noticeAdapter);
	}

	@Override
	public void onLoadMore() {
		if(showingMine) {
			if(!myLastPageReached) {
				fetchData();
			}
		} else {
			if(!lastPageReached) {
				fetchData();
			}
		}
	}

	@Override
	public void onRefresh() {
		// Restores both pull directions before reloading from page 0. setPullFromStart may have
		// changed the mode after the last page was reached.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		if(showingMine) {
			refreshMyNotices();
		} else {
			refreshNotices();
		}
	}

	protected void fetchData() {
		if(showingMine) {
			requestMyNotices();
		} else {
			requestNotices();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the setup methods, because they look up views in it. Until
		// the filter options response arrives, the option lists are null, so filter taps open no
		// popup.
		setContentView(R.layout.market_notice_manager_activity);
		getSupportActionBar().hide();
		setupTopBar();
		setupSearchBar();
		initListAndFilterViews();
		bindClickListeners();
		requestSearchParams();
		requestNotices();
	}

	@Override
	public void onClick(View source) {
		super.onClick(source);
		String selected = "";
		List<Dictitem> items = new ArrayList<Dictitem>();
		resetFilterStates();
		switch(source.getId()) {
			case R.id.ib_search:
				topLayout.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				YoYo.with(Techniques.BounceInRight).duration(1500l).playOn(searchLayout);
				break;
			case R.id.ll_type:
				filterType = 2;
				selected = typeText.getText().toString();
				typeText.setChecked(true);
				typeIcon.setImageResource(R.drawable.ic_action_up_2);
				if(typeItems != null) {
					items = typeItems;
				}
				break;
			case R.id.ll_address:
				filterType = 3;
				selected = addressText.getText().toString();
				addressText.setChecked(true);
				addressIcon.setImageResource(R.drawable.ic_action_up_2);
				if(addressItems != null) {
					items = addressItems;
				}
				break;
			case R.id.ll_sort:
				filterType = 4;
				selected = sortText.getText().toString();
				sortText.setChecked(true);
				sortIcon.setImageResource(R.drawable.ic_action_up_2);
				if(sortItems != null) {
					items = sortItems;
				}
				break;
			default:
				break;
		}
		if(!items.isEmpty()) {
			// The filter's current label is passed as the selected entry so the popup can mark it.
			SingleDictPopupWindow popup = new SingleDictPopupWindow(this, this, items, false, selected);
			popup.setOnDismissListener(new NoticeManagerDismissListener(this));
			popup.showAsDropDown(lineView);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionCode, KeyEvent event) {
		switch(actionCode) {
			case EditorInfo.IME_ACTION_SEARCH:
				if(!TextUtils.isEmpty(v.getText().toString())) {
					LogUtil.debug(this.getClass().getSimpleName(), "keyword = " + v.getText().toString());
					keyword = v.getText().toString();
					refreshNotices();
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
	public void onFailure(String requestTag, HttpException e, String errorMsg) {
		super.onFailure(requestTag, e, errorMsg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		super.onItemClick(parent, item, position, id);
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
	 * "personal" and "team" notices open the VIP detail screen. "filming" and every other type
	 * open the standard detail screen, with "manager" passed as the type extra.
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
		if(searchRequestTag.equals(tag)) {
			GetAnnunciateResp resp = (GetAnnunciateResp) response;
			if(resp.getResultCode() == 0) {
				if(resp.getPayload() != null) {
					showNotices(NoticeConverter.toNoticeList(resp.getPayload().getContent()));
					lastPageReached = resp.getPayload().isLast();
					page = resp.getPayload().getNumber() + 1;
					setPullFromStart(lastPageReached);
				}
			} else {
				showToast(resp.getResultMessage());
			}
		} else if(tag.equals(myRequestTag)) {
			GetMyAnnunciationResp resp = (GetMyAnnunciationResp) response;
			if(resp.getResultCode() == 0) {
				if(resp.getPayload() != null) {
					showMyNotices(NoticeConverter.toNoticeListWithStatus(resp.getPayload().getContent()));
					myLastPageReached = resp.getPayload().isLast();
					myPage = resp.getPayload().getNumber() + 1;
					setPullFromStart(myLastPageReached);
				}
			} else {
				showToast(resp.getResultMessage());
			}
		} else if(tag.equals(paramsRequestTag)) {
			AnnunciationSearchParamsResp resp = (AnnunciationSearchParamsResp) response;
			if(resp.getResultCode() == 0) {
				typeItems = parseLeftFilters(resp);
				addressItems = parseCenterFilters(resp);
				sortItems = parseRightFilters(resp);
			}
		}
	}

	/**
	 * Appends the batch, then shows the empty view only when the adapter holds no rows at all, not
	 * when just this batch is empty.
	 */
	private void showNotices(List<NoticeListBean> beans) {
		if(beans != null) {
			noticeAdapter.addData(beans);
		}
		if(noticeAdapter.getCount() < 1) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the same noDataView as the public list, so the view reflects whichever list answered
	 * last.
	 */
	private void showMyNotices(List<NoticeListBean> beans) {
		if(beans != null) {
			myNoticeAdapter.addData(beans);
		}
		if(myNoticeAdapter.getCount() < 1) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
	}

	/**
	 * Each entry's value is passed as the first Dictitem argument and its key as the second. A
	 * missing or empty section yields an empty list, which stops onClick from opening that
	 * filter's popup.
	 */
	private List<Dictitem> parseLeftFilters(AnnunciationSearchParamsResp resp) {
		List<Dictitem> temp = new ArrayList<Dictitem>();
		if(resp != null && resp.getPayload() != null && resp.getPayload().getLeft() != null && !resp.getPayload().getLeft().isEmpty()) {
			List<AnnunciationSearchParamsResp.Condition.KeyBean> keyBeanList = resp.getPayload().getLeft();
			Dictitem item = null;
			for(AnnunciationSearchParamsResp.Condition.KeyBean k : keyBeanList) {
				item = new Dictitem(k.getValue(), k.getKey());
				temp.add(item);
			}
		}
		return temp;
	}

	/**
	 * Same mapping as parseLeftFilters, applied to the center section that feeds the address
	 * filter.
	 */
	private List<Dictitem> parseCenterFilters(AnnunciationSearchParamsResp resp) {
		List<Dictitem> temp = new ArrayList<Dictitem>();
		if(resp != null && resp.getPayload() != null && resp.getPayload().getCenter() != null && !resp.getPayload().getCenter().isEmpty()) {
			List<AnnunciationSearchParamsResp.Condition.KeyBean> keyBeanList = resp.getPayload().getCenter();
			Dictitem item = null;
			for(AnnunciationSearchParamsResp.Condition.KeyBean k : keyBeanList) {
				item = new Dictitem(k.getValue(), k.getKey());
				temp.add(item);
			}
		}
		return temp;
	}

	/**
	 * Same mapping as parseLeftFilters, applied to the right section that feeds the sort filter.
	 */
	private List<Dictitem> parseRightFilters(AnnunciationSearchParamsResp resp) {
		List<Dictitem> temp = new ArrayList<Dictitem>();
		if(resp != null && resp.getPayload() != null && resp.getPayload().getRight() != null && !resp.getPayload().getRight().isEmpty()) {
			List<AnnunciationSearchParamsResp.Condition.KeyBean> keyBeanList = resp.getPayload().getRight();
			Dictitem item = null;
			for(AnnunciationSearchParamsResp.Condition.KeyBean k : keyBeanList) {
				item = new Dictitem(k.getValue(), k.getKey());
				temp.add(item);
			}
		}
		return temp;
	}

}
