/*
 * Shows a pull-to-refresh, paged list of annunciations under a header whose title depends on the
 * role. Role 0 queries with fromTo USER and any other role with PARTER. Each request asks for page
 * pageIndex with AppConfig.number items, sorted by date. A successful response appends its
 * converted items and advances pageIndex. A refresh clears the list and starts again at page 0,
 * and load-more stops once the server marks a page as the last.
 */
package com.zenrevex.ipai.market.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.BasePullListFragment;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.market.adapter.NoticeListAdapter;
import com.zenrevex.ipai.market.activity.NoticeDetailActivity;
import com.zenrevex.ipai.market.activity.NoticeDetailVipActivity;
import com.zenrevex.ipai.market.converter.NoticeConverter;
import com.zenrevex.ipai.market.bean.NoticeListBean;
import com.zenrevex.ipai.meta.response.GetAnnunciateResp;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MarketListFragment extends BasePullListFragment {

    /**
     * Taken from the latest page's isLast flag; while it is true, onLoadMore sends no request. A
     * refresh still loads page 0, and that response sets the flag again.
     */
    private boolean lastPageReached = false;
    /**
     * Page to request next: it starts at 0, goes up by one per successful page and is reset to 0
     * by reloadList.
     */
    private int pageIndex = 0;
    private NoticeListAdapter adapter;
    /**
     * Tag of the most recent query. handleResult drops responses carrying any other tag, so a
     * response to a superseded request is not appended.
     */
    private String requestTag = "";
    private String sortOrder = "date";
    private TextView titleView;
    private View titleLine;

    /**
     * 0 selects the USER query and its title; the no-argument constructor leaves role at 0.
     */
    private int role;

    public MarketListFragment() {
        super();
    }

    public MarketListFragment(int role) {
        super();
        this.role = role;
    }

    @Override
    public void onFailure(String requesTag, HttpException exception,
                          String message) {
        super.onFailure(requesTag, exception, message);
    }

    /**
     * Accepts only the current query's response. Code 0 with a payload appends the page and
     * advances pageIndex. A non-zero code shows the server message when the activity is a
     * BaseActivity and leaves the paging state unchanged.
     */
    @Override
    public void handleResult(String requestTag, Object result) {
        super.handleResult(requestTag, result);
        if (result != null && this.requestTag.equals(requestTag)) {
            GetAnnunciateResp resp = (GetAnnunciateResp) result;
            if (resp.getResultCode() == 0) {
                if (resp.getPayload() != null) {
                    lastPageReached = resp.getPayload().isLast();
                    pageIndex++;
                    List<NoticeListBean> beans = NoticeConverter.toNoticeList(resp.getPayload().getContent());
                    showList(beans);
                    // Called only when the last page arrives, and then always with true.
                    if (lastPageReached) {
                        setPullFromStartMode(lastPageReached);
                    }
                }
            } else {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showToast(resp.getResultMessage());
                }
            }
        }
    }

    /**
     * The header is bound before updateTitle, which writes to the header's title view. It is also
     * added before setAdapter, because older ListView versions reject headers added after an
     * adapter is set. The first page is requested at the end.
     */
    @Override
    public void setupViews() {
        setRefreshListener();
        View scanHeader = LayoutInflater.from(activity).inflate(R.layout.market_scan_list_head_layout, null, false);
        bindHeader(scanHeader);
        listView.addHeaderView(scanHeader);
        listView.setVerticalScrollBarEnabled(false);

        List<NoticeListBean> list = new ArrayList<>();
        adapter = new NoticeListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setPadding((int) getResources().getDimension(R.dimen.detail_padding_lr), 10,
                            (int) getResources().getDimension(R.dimen.detail_padding_lr), 10);
        listView.setDividerHeight(0);
        updateTitle();


        loadByRole();
    }

    private void bindHeader(View header) {
        if (header != null) {
            titleView = ViewFinder.findView(header, R.id.tv_title);
            titleLine = ViewFinder.findView(header, R.id.view_line);
        }
    }

    @Override
    public void onLoadMore() {
        if (!lastPageReached) {
            loadByRole();
        }
    }

    @Override
    public void onRefresh() {
        // Resets the pull mode to BOTH, then reloads from page 0.
        pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        reloadList();
    }

    /**
     * A null list adds nothing, but the empty view is still updated. It shows whenever the adapter
     * holds no rows, for example after a refresh whose first page is empty.
     */
    private void showList(List<NoticeListBean> list) {
        if (list != null) {
            adapter.addData(list);
        }
        if (adapter.getCount() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * size and page are always sent; sortBy and fromTo are sent only when non-empty. A new tag is
     * generated before sending, so only this request's response is handled.
     */
    private void loadList(String fromTo) {
        List<a> params = new ArrayList<>();
        params.add(new a("size", String.valueOf(AppConfig.number)));
        params.add(new a("page", String.valueOf(pageIndex)));
        if (StringUtils.isNotEmpty(sortOrder)) {
            params.add(new a("sortBy", sortOrder));
        }
        if (StringUtils.isNotEmpty(fromTo)) {
            params.add(new a("fromTo", fromTo));
        }
        requestTag = StringUtils.generateRequestId();
        sendRequest(requestTag, "/publics/app/parter/annunciation/query", params,
                          GetAnnunciateResp.class);
    }

    private void updateTitle() {
        if (role == 0) {
            titleView.setText("我要拍");
        } else {
            titleView.setText("寻找搭档");
        }
    }

    /**
     * clearData must run before the load, so page 0 replaces the old rows instead of being
     * appended after them.
     */
    private void reloadList() {
        pageIndex = 0;
        adapter.clearData();
        loadByRole();

    }

    private void loadByRole() {
        if (role == 0) {
            loadList("USER");
        } else {
            loadList("PARTER");
        }
    }

    /**
     * Positions 0 and 1 are not items, so position 2 maps to adapter item 0 and position 5 to item
     * 3. The item's type picks the detail screen: personal and team open NoticeDetailVipActivity,
     * while filming and any other or null type open NoticeDetailActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (position > 1) {
            // skip the header rows in front of the adapter's items
            int pos = position - 2;
            NoticeListAdapter adap = (NoticeListAdapter) ((HeaderViewListAdapter) parent
                    .getAdapter()).getWrappedAdapter();
            if (adap != null) {
                NoticeListBean bean = adap.getItem(pos);
                if (bean != null) {
                    Intent intent = null;
                    if ("filming".equals(bean.getType())) {
                        intent = new Intent(activity, NoticeDetailActivity.class);
                    } else if ("personal".equals(bean.getType()) || "team".equals(bean.getType())) {
                        intent = new Intent(activity, NoticeDetailVipActivity.class);
                    } else {
                        intent = new Intent(activity, NoticeDetailActivity.class);
                    }
                    intent.putExtra("", bean.getId());
                    intent.putExtra("type", "");
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        }
    }
}
