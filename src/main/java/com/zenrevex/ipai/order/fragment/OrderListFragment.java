/*
 * Lists photography orders page by page in a pull-to-refresh list, filtered to unfinished or
 * finished states by the type given to the constructor. initViews adds the header, attaches the
 * adapter, sets the title, fills the state filters and requests the first page; in demo mode it
 * shows sample orders instead. Each accepted response appends its orders and advances pageNumber.
 * onLoadMore asks for the next page until lastPage is set, and onRefresh resets paging, clears the
 * rows and starts again from page 0. Tapping an order opens OrderDetailWorkActivity with the
 * order's id.
 */
package com.zenrevex.ipai.order.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BasePullListFragment;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.response.PhotographyOrderResp;
import com.zenrevex.ipai.order.adapter.OrderScanAdapter;
import com.zenrevex.ipai.order.activity.OrderDetailWorkActivity;
import com.zenrevex.ipai.order.bean.OrderListBean;
import com.zenrevex.ipai.order.converter.OrderConverter;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderListFragment extends BasePullListFragment {
    /**
     * Latest request tag; handleResult ignores responses whose first argument differs from it.
     */
    private String requestTag = "";
    private TextView titleView;
    private View lineView;
    private OrderScanAdapter orderAdapter;
    /**
     * Paging state shared by handleResult, onLoadMore and reloadOrders. pageNumber is the page the
     * next request asks for, and lastPage stops load-more once the server reports the final page.
     */
    private boolean lastPage = false;
    private int pageNumber = 0;

    /**
     * 0 selects the unfinished states and title, and 1 selects the finished state. Any other value
     * adds no state filter and shows the finished title.
     */
    private int type;

    /**
     * Filled in initViews from one of the arrays below and reused by every later request.
     */
    private List<String> stateFilters = new ArrayList<>();
    private String[] unfinishedStates = {"SUBMITTED", "WAITING", "CONFIRMED", "READY", "CANCELLED", "CLOSE"};
    private String[] finishedStates = {"FINISHED"};

    public OrderListFragment() {

    }

    @SuppressLint("ValidFragment")
    public OrderListFragment(int type) {
        this.type = type;
    }

    private void bindHeaderViews(final View rootView) {
        if (rootView != null) {
            titleView = ViewFinder.findView(rootView, R.id.tv_order);
            titleView.setTextColor(getResources().getColor(R.color.white));

            lineView = ViewFinder.findView(rootView, R.id.view_line);
            lineView.setBackgroundColor(getResources().getColor(R.color.white_half));
        }
    }

    /**
     * Appends rather than replaces, so a caller that needs a fresh list clears the adapter first,
     * as reloadOrders does. The empty view shows whenever the adapter ends up with no rows,
     * including after an empty or null page.
     */
    private void updateOrders(List<OrderListBean> data) {
        if (data != null) {
            if (!data.isEmpty()) {
                orderAdapter.addData(data);
            }
        }

        if (orderAdapter.getCount() < 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setTextColor(getResources().getColor(R.color.white));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void requestOrders(List<String> states) {
        List<a> params = new ArrayList<>();
        // Page size comes from AppConfig.number and the page from pageNumber. Each filter state is
        // added as its own state entry, so an empty or null list sends no state at all.
        params.add(new a("size", String.valueOf(AppConfig.number)));
        params.add(new a("page", String.valueOf(pageNumber)));
        if (states != null) {
            if (!states.isEmpty()) {
                for (String state : states) {
                    params.add(new a("state", state));
                }
            }
        }
        requestTag = StringUtils.generateRequestId();
        sendRequest(requestTag, "/publics/app/parter/photography/order/query", params, PhotographyOrderResp.class);
    }

    @Override
    public void onFailure(String tag, HttpException ex, String message) {
        super.onFailure(tag, ex, message);
    }

    @Override
    public void handleResult(String path, Object data) {
        super.handleResult(path, data);
        if (data != null) {
            if (requestTag.equals(path)) {
                PhotographyOrderResp resp = (PhotographyOrderResp) data;
                // A result code of 0 is handled as success. Any other code shows the server's
                // message and leaves paging unchanged.
                if (resp.getResultCode() == 0) {
                    if (resp.getPayload() != null) {
                        lastPage = resp.getPayload().isLast();
                        // The next page is the one the server just returned plus one; for example,
                        // page 0 in the payload makes the next request ask for page 1.
                        pageNumber = resp.getPayload().getNumber() + 1;
                        // The mode changes only when the last page arrives; reloadOrders switches
                        // it back to BOTH.
                        if (lastPage) {
                            setPullFromStartMode(lastPage);
                        }
                        // The orders are converted with the work marker before being appended.
                        List<OrderListBean> orders = OrderConverter.toOrderList(resp.getPayload().getContent(), "work");
                        updateOrders(orders);
                    }
                } else {
                    showToast(resp.getResultMessage());
                }
            }
        }
    }

    @Override
    public void initViews() {
        final View headerLayout =
                LayoutInflater.from(activity).inflate(R.layout.order_scan_list_head_layout, null, false);
        bindHeaderViews(headerLayout);
        // The header is added before setAdapter, so parent.getAdapter in onItemClick returns a
        // HeaderViewListAdapter.
        listView.addHeaderView(headerLayout);
        listView.setBackgroundResource(R.drawable.order_main_top_bg);
        ArrayList<OrderListBean> data = new ArrayList<>();
        orderAdapter = new OrderScanAdapter(activity, data);
        listView.setAdapter(orderAdapter);

        setRefreshListener();

        updateTitle();

        if (AppConfig.isDemo) {
            List<OrderListBean> orders = OrderConverter.sampleOrderList();
            updateOrders(orders);
        } else {
            // Filters are chosen after updateTitle has already used the same type.
            if (type == 0) {
                stateFilters.addAll(Arrays.asList(unfinishedStates));
            } else if (1 == type) {
                stateFilters.addAll(Arrays.asList(finishedStates));
            }

            requestOrders(stateFilters);
        }
    }

    @Override
    public void onLoadMore() {
        // Nothing is requested once the last page has been reached.
        if (lastPage) {
        } else {
            requestOrders(stateFilters);
        }
    }

    @Override
    public void onRefresh() {
        reloadOrders();
    }

    private void updateTitle() {
        if (type == 0) {
            titleView.setText("未完成订单");
        } else {
            titleView.setText("已完成订单");
        }
    }

    /**
     * Resets paging and clears the rows before the request, so page 0 is not appended to the old
     * list.
     */
    private void reloadOrders() {
        pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        pageNumber = 0;
        lastPage = false;
        orderAdapter.clearData();
        requestOrders(stateFilters);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Positions 0 and 1 are ignored. Higher positions are shifted by two, so position 2 maps
        // to item 0.
        if (position > 1) {
            final int finalPosition = position - 2;
            HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) parent.getAdapter();
            // The wrapped OrderScanAdapter is read from the clicked list rather than from the
            // field.
            OrderScanAdapter orderAdapter = (OrderScanAdapter) listAdapter.getWrappedAdapter();
            if (orderAdapter != null) {
                OrderListBean orderListBean = orderAdapter.getItem(finalPosition);
                if (orderListBean != null) {
                    Intent intent = new Intent(activity, OrderDetailWorkActivity.class);
                    // The id is passed as a string extra, together with the scan type.
                    intent.putExtra("id", "" + orderListBean.getId());
                    intent.putExtra("type", "scan");
                    startActivity(intent);
                    // A slide-in transition is applied right after the activity starts.
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        }
    }
}
