/*
 * Shows one order's details as a pull-to-refresh list: a header of order fields sits above rows of
 * additional orders. initViews inflates and binds the header and attaches an adapter. In demo mode
 * it then fills everything from sample data; otherwise it requests the order by the id in the
 * constructor's info bean. handleResult accepts only the response tagged with the latest request
 * and converts it three ways through OrderConverter. It binds the header fields, replaces the
 * additional-order rows, and passes the status list to the hosting activity when that activity
 * implements OrderStatusCallback. Pull-to-refresh repeats the same request.
 */
package com.zenrevex.ipai.order.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BasePullListFragment;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.meta.response.OrderParterSimpleResp;
import com.zenrevex.ipai.order.adapter.AdditionalOrderAdapter;
import com.zenrevex.ipai.order.callback.OrderStatusCallback;
import com.zenrevex.ipai.order.converter.OrderConverter;
import com.zenrevex.ipai.order.bean.AdditionalOrderBean;
import com.zenrevex.ipai.order.bean.DetailFragInfoBean;
import com.zenrevex.ipai.order.bean.OrderDetailBean;
import com.zenrevex.ipai.order.bean.OrderStatusBean;
import com.lidroid.xutils.db.a.a;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailFragment extends BasePullListFragment {
    /**
     * Starts empty and is overwritten by requestOrderDetail each time a request is sent.
     */
    private String requestTag = "";
    private TextView titleView;
    private CircleImageView headerImage;
    private TextView releaseNameView;
    private TextView releaseTimeView;
    private TextView orderNumView;
    private TextView downPaymentView;
    private TextView downPayyedView;
    private TextView downPayTypeView;
    private TextView totalPaymentView;
    private TextView totalPayyedView;
    private TextView totalPayTypeView;

    private View lineView;
    /**
     * Created in initViews, so updateAdditionalOrders must not run before initViews.
     */
    private AdditionalOrderAdapter orderAdapter;
    private List<AdditionalOrderBean> additionalOrders;

    /**
     * Set only by the one-argument constructor. With the no-argument constructor it stays null,
     * and neither initViews nor onRefresh sends a request.
     */
    private DetailFragInfoBean info;
    /**
     * Set only when the hosting activity implements OrderStatusCallback; it receives the status
     * list after each accepted response.
     */
    private OrderStatusCallback listener;

    public OrderDetailFragment() {
    }

    @SuppressLint("ValidFragment")
    public OrderDetailFragment(DetailFragInfoBean info) {
        this.info = info;
    }

    /**
     * Looks up every header view once so bindOrderDetail can write to them later. A null root
     * leaves all these fields null.
     */
    private void bindHeaderViews(final View rootView) {
        if (rootView != null) {
            titleView = ViewFinder.findView(rootView, R.id.tv_detail_title);
            headerImage = ViewFinder.findView(rootView, R.id.iv_header);
            releaseNameView = ViewFinder.findView(rootView, R.id.tv_release_name);
            releaseTimeView = ViewFinder.findView(rootView, R.id.tv_release_time);
            orderNumView = ViewFinder.findView(rootView, R.id.tv_order_num);
            downPaymentView = ViewFinder.findView(rootView, R.id.tv_down_payment);
            downPayyedView = ViewFinder.findView(rootView, R.id.tv_payyed);
            downPayTypeView = ViewFinder.findView(rootView, R.id.tv_pay_type);
            totalPaymentView = ViewFinder.findView(rootView, R.id.tv_total_payment);
            totalPayyedView = ViewFinder.findView(rootView, R.id.tv_total_payyed);
            totalPayTypeView = ViewFinder.findView(rootView, R.id.tv_total_pay_type);
            lineView = ViewFinder.findView(rootView, R.id.view_line);
            // The divider above the additional-order rows starts hidden. updateAdditionalOrders
            // shows it only when there is at least one row.
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * A null bean changes nothing. Several fields are written only when their value is non-empty,
     * so otherwise the previous text or image stays in place.
     */
    private void bindOrderDetail(OrderDetailBean detailBean) {
        if (detailBean != null) {
            String title = detailBean.getTitle();
            titleView.setText(title);
            if (StringUtils.isNotEmpty(detailBean.getHeaderUrl())) {
                BaseApplication.getInstance().getBitmapCache().display(headerImage, detailBean.getHeaderUrl());
            }
            if (StringUtils.isNotEmpty(detailBean.getReleaseName())) {
                // The release name goes through StringUtils.maskName before display. An empty name
                // leaves the previous text.
                String releaseName = StringUtils.maskName(detailBean.getReleaseName());
                releaseNameView.setText(releaseName);
            }
            releaseTimeView.setText("预约时间: " + detailBean.getReleaseTime());
            String orderNum = detailBean.getOrderNum();
            orderNumView.setText("订单号: " + orderNum);
            String downPayyed = detailBean.getDownPayyed();
            // A non-empty payment code is mapped through the PaymentState dictionary, and an empty
            // lookup result leaves the view's earlier text. An empty code shows the fixed pending
            // label instead.
            if (StringUtils.isNotEmpty(downPayyed)) {
                String downPayyedLabel = UserSession.getDictValue("PaymentState", downPayyed);
                if (StringUtils.isNotEmpty(downPayyedLabel)) {
                    downPayyedView.setText(downPayyedLabel);
                }
            } else {
                downPayyedView.setText("待支付");
            }
            String downPayType = detailBean.getDownPayType();
            if (StringUtils.isNotEmpty(downPayType)) {
                downPayTypeView.setText("支付方式: " + downPayType);
                downPayTypeView.setVisibility(View.VISIBLE);
            } else {
                // Hidden here; a later refresh that carries a pay type shows the view again.
                downPayTypeView.setVisibility(View.GONE);
            }

            // Same rule as the down payment: a dictionary label for a code, and the fixed pending
            // label for no code.
            String totalPayyed = detailBean.getTotalPayyed();
            if (StringUtils.isNotEmpty(totalPayyed)) {
                String totalPayyedLabel = UserSession.getDictValue("PaymentState", totalPayyed);
                if (StringUtils.isNotEmpty(totalPayyedLabel)) {
                    totalPayyedView.setText(totalPayyedLabel);
                }
            } else {
                totalPayyedView.setText("待支付");
            }
            String totalPayType = detailBean.getTotalPayType();
            if (StringUtils.isNotEmpty(totalPayType)) {
                totalPayTypeView.setText("支付方式: " + totalPayType);
                totalPayTypeView.setVisibility(View.VISIBLE);
            } else {
                totalPayTypeView.setVisibility(View.GONE);
            }

            // Builds the label and currency sign as a prefix and appends the formatted price. It
            // hands StringUtils.setColoredText the full text together with the prefix and the
            // label, so that part can be styled apart from the amount.
            String downPaymentPrefix = "订金" + " ￥ ";
            String downPaymentStr = downPaymentPrefix + StringUtils.formatPrice(detailBean.getDownPayment());
            StringUtils.setColoredText(downPaymentView, downPaymentStr, downPaymentPrefix, "订金");

            String prefix1 = "总价格" + " ￥ ";
            String downPaymentStr1 = prefix1 + StringUtils.formatPrice(detailBean.getTotalPayment());
            StringUtils.setColoredText(totalPaymentView, downPaymentStr1, prefix1, "总价格");

            // An order that is not valid shows its total price struck through. setFlags replaces
            // the paint's flags, so anti-aliasing is included again in the same call.
            if (!detailBean.isValid()) {
                totalPaymentView.getPaint().setAntiAlias(true);
                totalPaymentView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        }
    }

    /**
     * The list must not be null, since isEmpty is called on it directly. A non-empty list replaces
     * the adapter's data and shows the divider. An empty list only hides the divider and leaves
     * the rows already shown.
     */
    private void updateAdditionalOrders(List<AdditionalOrderBean> orders) {
        if (!orders.isEmpty()) {
            lineView.setVisibility(View.VISIBLE);
            orderAdapter.setDataList(orders);
            orderAdapter.notifyDataSetChanged();
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call issues a fresh tag, so only the latest request's response passes the check in
     * handleResult.
     */
    private void requestOrderDetail(String orderId) {
        if (StringUtils.isNotEmpty(orderId)) {
            List<a> params = new ArrayList<>();
            // The order id is the first format argument; for example, id 42 gives
            // /publics/photography/order/42/parter/simpler.
            String path = String.format("/publics/photography/order/%1$s/parter/simpler", orderId);
            requestTag = StringUtils.generateRequestId();
            sendRequest(requestTag, path, params, OrderParterSimpleResp.class);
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
        // The base class handles the response first. The work below runs only for non-null data
        // whose first argument equals the latest tag.
        super.handleResult(path, data);
        if (data != null && path.equals(requestTag)) {
            OrderParterSimpleResp resp = (OrderParterSimpleResp) data;
            OrderDetailBean detailBean =
                    OrderConverter.toOrderDetail(resp);
            // From the same response, header fields are bound before the rows are replaced and
            // before the listener is told.
            bindOrderDetail(detailBean);

            List<AdditionalOrderBean> orders =
                    OrderConverter.toAdditionalOrders(resp);
            updateAdditionalOrders(orders);

            // The status list goes only to the listener; this fragment does not display it.
            List<OrderStatusBean> statuses = OrderConverter.toOrderStatusList(resp);
            if (listener != null) {
                listener.onStatusLoaded(statuses);
            }
        }
    }

    @Override
    public void initViews() {
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Inflated without a parent so it can be added as a list header.
        final View headerLayout =
                LayoutInflater.from(activity).inflate(R.layout.order_detail_head_layout, null, false);
        bindHeaderViews(headerLayout);
        // The header is added before setAdapter, the order ListView requires on older Android
        // versions.
        listView.addHeaderView(headerLayout);
        listView.setBackgroundResource(R.drawable.transparent_bg);
        listView.setDividerHeight(0);
        listView.setSelector(getResources().getDrawable(R.drawable.transparent_bg));
        listView.setVerticalScrollBarEnabled(true);

        // Starts empty; rows arrive later through setDataList.
        additionalOrders = new ArrayList<>();
        orderAdapter = new AdditionalOrderAdapter(activity, additionalOrders);
        listView.setAdapter(orderAdapter);

        setRefreshListener();

        // Demo mode binds sample data and sends no request, so the listener gets no status list.
        if (AppConfig.isDemo) {
            OrderDetailBean detailBean =
                    OrderConverter.sampleOrderDetail();
            bindOrderDetail(detailBean);
            List<AdditionalOrderBean> data =
                    OrderConverter.sampleAdditionalOrders();
            updateAdditionalOrders(data);
        } else {
            if (info != null) {
                requestOrderDetail(info.getOrderId());
            }
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Without info nothing is sent.
        if (info != null) {
            requestOrderDetail(info.getOrderId());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Other activities leave the listener null, and handleResult then skips the callback.
        if (activity instanceof OrderStatusCallback) {
            this.listener = (OrderStatusCallback) activity;
        }
    }
}
