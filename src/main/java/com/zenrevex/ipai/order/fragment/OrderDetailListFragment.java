/*
 * Shows the order's related entries as an expandable, pull-to-refresh list in which each group
 * carries a list of added orders as its children. initViews attaches an empty adapter. It then
 * loads sample data in demo mode, or otherwise requests the filtered list for the order id in the
 * info bean. handleResult accepts only the response tagged with the latest request, converts it
 * with OrderConverter and rebuilds the adapter. On attach the fragment registers itself with
 * OrderDetailActivity through setOrderListener, and any item click opens OrderManagerActivity.
 */
package com.zenrevex.ipai.order.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseExpandListFragment;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.response.OrderDetailListResp;
import com.zenrevex.ipai.order.adapter.OrderDetailExpandableAdapter;
import com.zenrevex.ipai.order.activity.OrderDetailActivity;
import com.zenrevex.ipai.order.activity.OrderManagerActivity;
import com.zenrevex.ipai.order.callback.OrderEventMarker;
import com.zenrevex.ipai.order.converter.OrderConverter;
import com.zenrevex.ipai.order.bean.DetailFragInfoBean;
import com.zenrevex.ipai.order.bean.OrderDetailListBean;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailListFragment extends BaseExpandListFragment implements OrderEventMarker {
    /**
     * Latest request tag; a response is handled only when its first argument equals it.
     */
    private String requestTag = "";
    private OrderDetailExpandableAdapter listAdapter;

    /**
     * Null when the fragment is created through the no-argument constructor, in which case no
     * request is sent.
     */
    private DetailFragInfoBean info;

    public OrderDetailListFragment() {
    }

    @SuppressLint("ValidFragment")
    public OrderDetailListFragment(DetailFragInfoBean info) {
        this.info = info;
    }

    /**
     * Null or empty data changes nothing. Non-empty data replaces the rows already shown.
     */
    private void updateOrderList(List<OrderDetailListBean> data) {
        if (data != null) {
            if (!data.isEmpty()) {
                // A new adapter is built and attached instead of clearing the old one; this is how
                // earlier rows are dropped.
                listAdapter = new OrderDetailExpandableAdapter(activity, new ArrayList<OrderDetailListBean>());
                listView.setAdapter(listAdapter);
                listAdapter.addData(data);
                for (int i = 0; i < data.size(); i++) {
                    OrderDetailListBean bean = data.get(i);
                    // One child list per group, in group order.
                    listAdapter.addChildList(bean.getAddOrders());
                }
                // Groups and their child lists are both in place before the single notify.
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    private void requestOrderList(String orderId) {
        if (StringUtils.isNotEmpty(orderId)) {
            List<a> params = new ArrayList<>();
            // For id 42 the path is /publics/photography/order/42/parter/filter.
            String path = String.format("/publics/photography/order/%1$s/parter/filter", orderId);
            requestTag = StringUtils.generateRequestId();
            sendRequest(requestTag, path, params, OrderDetailListResp.class);
        } else {
            // An empty id sends nothing and only shows a toast.
            showToast("订单id不能为空");
        }
    }

    @Override
    public void onFailure(String tag, HttpException ex, String message) {
        super.onFailure(tag, ex, message);
    }

    @Override
    public void handleResult(String path, Object data) {
        super.handleResult(path, data);
        if (data != null && path.equals(requestTag)) {
            OrderDetailListResp orders = (OrderDetailListResp) data;
            List<OrderDetailListBean> orderList = OrderConverter.toOrderDetailList(orders);
            updateOrderList(orderList);
        }
    }

    @Override
    public void initViews() {
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setBackgroundResource(R.drawable.transparent_bg);
        listView.setDividerHeight(0);
        // A null group indicator removes ExpandableListView's default expand arrow.
        listView.setGroupIndicator(null);
        ArrayList<OrderDetailListBean> orderDetailList = new ArrayList<>();
        // An empty adapter is attached first so the list has one before any data arrives.
        // updateOrderList later swaps in a new adapter.
        listAdapter = new OrderDetailExpandableAdapter(activity, orderDetailList);
        listView.setAdapter(listAdapter);

        setRefreshListener();

        // Demo mode fills sample data and sends no request.
        if (AppConfig.isDemo) {
            List<OrderDetailListBean> orders = OrderConverter.sampleOrderDetailList();
            updateOrderList(orders);
        } else {
            if (info != null) {
                requestOrderList(info.getOrderId());
            }
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Refresh repeats the same request; without info nothing is sent.
        if (info != null) {
            requestOrderList(info.getOrderId());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only OrderDetailActivity receives this fragment as its order listener; other hosts are
        // left alone.
        if (activity instanceof OrderDetailActivity) {
            ((OrderDetailActivity) activity).setOrderListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Positions above 1 are shifted down by two, so position 5 becomes 3. The shifted value is
        // used only for the log.
        int finalPosition = position;
        if (position > 1) {
            finalPosition = position - 2;
        }

        // Any click opens OrderManagerActivity, whatever the position, as long as the host is a
        // BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).openActivity(OrderManagerActivity.class);
        }
        if (position > 1) {
            LogUtil.debug("OrderListFragment", "position = " + finalPosition);
        }
    }
}
