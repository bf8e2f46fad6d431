/*
 * Shows a paged list of notices fetched from the server. Above the list sit a two-page ViewPager
 * with a line indicator, and the title bar has an add button. onCreate wires the pager, runs
 * initViews and sends the first requestNotices. onUpdateSuccess receives each response, appends
 * its items through showNotices, and advances the page and last fields. onLoadMore fetches further
 * pages until last is true. A matching onActivityResult resets both fields, clears the adapter and
 * starts again from page 0.
 */
package com.zenrevex.ipai.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseListActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.StringUtils;
import com.viewpagerindicator.LinePageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.market.adapter.MarketPagerAdapter;
import com.zenrevex.ipai.market.adapter.ScanCommentAdapter;
import com.zenrevex.ipai.market.bean.NoticeListBean;
import com.zenrevex.ipai.market.converter.NoticeConverter;
import com.zenrevex.ipai.meta.response.GetMyAnnunciationResp;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class MarketScanActivity extends BaseListActivity{

    /**
     * Built in initTitleBar; its right button is handled by ScanReleaseClickListener.
     */
    private ListController titleBar;
	private ViewPager pager;
	private PageIndicator indicator;
	private MarketPagerAdapter pagerAdapter;
	/**
	 * The pagerAdapter holds this list from its constructor, but initTabTitles fills it only
	 * afterwards, so onCreate has to set the titles again and notify the adapter.
	 */
	private List<String> tabTitles = new ArrayList<>();
    /**
     * Zero-based page to request next. After each successful response it becomes the server's page
     * number plus one, so once page 0 arrives it is 1.
     */
    private int page = 0 ;
    /**
     * Copied from the payload's last flag; while it is true onLoadMore sends no request.
     */
    private boolean last = false ;
    /**
     * Tag of the most recent notice request. onUpdateSuccess ignores any response whose tag
     * differs, so only the latest request's result is shown.
     */
    private String requestTag = "";
    ScanCommentAdapter noticeAdapter ;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_scan_frag_activity);
		getSupportActionBar().hide();

        initTitleBar();
		pager = (ViewPager) this.findViewById(R.id.pager_bottom);
		pagerAdapter = new MarketPagerAdapter(this, getSupportFragmentManager(), tabTitles);
		pager.setAdapter(pagerAdapter);
		// A limit of two pages on each side means neither of the two tab pages is destroyed while
		// swiping between them.
		pager.setOffscreenPageLimit(2);
		pager.setCurrentItem(0);
		// Titles are added after the adapter already holds the list, so the next two lines push
		// them to the adapter and refresh it.
		initTabTitles();
        pagerAdapter.setTitles(tabTitles);
        pagerAdapter.notifyDataSetChanged();
		indicator = (LinePageIndicator) this.findViewById(R.id.indicator_bottom);
		indicator.setViewPager(pager);

        initViews();

        requestNotices();
    }

    /**
     * Appends rather than replaces, so pages pile up in the adapter; a null list leaves the rows
     * as they are. The empty view shows whenever the adapter has no rows, including after a first
     * page with no content.
     */
    private void showNotices(List<NoticeListBean> beanList){
        if (beanList != null){
            noticeAdapter.addData(beanList);
        }
        if (noticeAdapter.getCount() < 1){
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText("");
            noDataView.setTextColor(getResources().getColor(R.color.white));
        }else{
            noDataView.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        titleBar = new ListController(this);
        titleBar.setState(4);
        titleBar.getLayout().setBackgroundResource(R.drawable.order_main_top_bg);
        titleBar.getRightButton().setImageResource(R.drawable.ic_action_add);
        titleBar.setRightButtonClickListener(new ScanReleaseClickListener(this));
    }

    private void initTabTitles() {
		// Produces exactly two titles, " 0" and " 1", one for each pager page.
		for (int i = 0; i < 2; i++) {
			tabTitles.add(" " + i);
		}
	}

    private void requestNotices(){
        // The query parameters go in a fixed order: AppConfig.number first, then the current page,
        // then two further entries.
        List<a> params = new ArrayList<>();
        params.add(new a("", String.valueOf(AppConfig.number)));
        params.add(new a("", String.valueOf(page)));
        params.add(new a("", ""));
        params.add(new a("", ""));
        // Every call makes a fresh tag, so a response from an earlier request still in flight no
        // longer matches.
        requestTag = StringUtils.generateRequestId();
        requestNetworkGet(requestTag, "/publics/app/parter/user/annunciation/query", params, GetMyAnnunciationResp.class);
    }

    @Override
    public void initData() {
        List<NoticeListBean> dataList = new ArrayList<>();
        noticeAdapter = new ScanCommentAdapter(this, dataList);
        // Pull gestures are switched off on this list.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        View view = LayoutInflater.from(this).inflate(R.layout.market_scan_footer_layout, null, false);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setVerticalScrollBarEnabled(true);
        // Adding the footer makes the list wrap noticeAdapter in a HeaderViewListAdapter, and
        // onItemClick relies on that when it casts.
        listView.addFooterView(view);
        listView.setAdapter(noticeAdapter);
        listView.setSelector(R.drawable.transparent_bg);
        listView.setPadding((int)getResources().getDimension(R.dimen.detail_padding_lr), 10,
                (int)getResources().getDimension(R.dimen.detail_padding_lr), 10);
        listView.setOnScrollListener(new ScanScrollListener(this));
    }

    @Override
    public void onLoadMore() {
        // This guard stops further requests once the server has reported the last page.
        if(!last){
            requestNotices() ;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen through finish(), which plays the custom exit animation.
        // Returning true reports every key as handled, including all other keys.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Row 0 is not a notice. Later positions are shifted down by one to index into the wrapped
        // adapter, so position 3 maps to item 2.
        if (position > 0) {
            position -= 1;
            ScanCommentAdapter adapter = (ScanCommentAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
            if (adapter != null){
                NoticeListBean bean = adapter.getItem(position);
                if (bean != null){
                    Intent intent = null ;
                    // "filming" and any unrecognised type open NoticeDetailActivity; "personal"
                    // and "team" open NoticeDetailVipActivity.
                    if ("filming".equals(bean.getType())){
                        intent = new Intent(this, NoticeDetailActivity.class);
                    }else if ("personal".equals(bean.getType()) || "team".equals(bean.getType())){
                        intent = new Intent(this, NoticeDetailVipActivity.class);
                    }else{
                        intent = new Intent(this, NoticeDetailActivity.class);
                    }
                    intent.putExtra("", bean.getId());
                    intent.putExtra("type", "");
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload the list after a notice has been released
        if (requestCode == 405 && resultCode == Activity.RESULT_OK){
            // Paging state is reset and the rows cleared before the request, so the reloaded first
            // page is not appended after the old rows.
            last = false ;
            page = 0 ;
            if (noticeAdapter != null){
                noticeAdapter.clearData();
            }
            requestNotices();
        }
    }

    @Override
    public void onFailure(String tag, HttpException e, String msg) {
        super.onFailure(tag, e, msg);
    }

    @Override
    public void onUpdateSuccess(String tag, Object obj) {
        super.onUpdateSuccess(tag, obj);
        if (obj != null) {
            // Responses carrying any other tag, including stale notice requests, are left
            // untouched.
            if (tag.equals(requestTag)) {
                GetMyAnnunciationResp response = (GetMyAnnunciationResp) obj;
                if (response.getResultCode() == 0) {
                    if (response.getPayload() != null){
                        // Rows are appended before page and last are updated. A non-zero
                        // resultCode only shows the server message and leaves paging unchanged.
                        showNotices(NoticeConverter.toNoticeList(response.getPayload().getContent()));
                        last = response.getPayload().isLast() ;
                        page = response.getPayload().getNumber() + 1 ;
                    }
                } else {
                    showToast(response.getResultMessage());
                }
            }
        }
    }
}
