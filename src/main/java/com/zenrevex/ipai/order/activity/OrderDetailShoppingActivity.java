/*
 * Shows a shop order's details and lets the user pay, confirm receipt, view or write a review,
 * cancel, or attach an invoice title before paying. onCreate reads the order id and type from the
 * intent and binds the views. Outside demo mode it also requests the detail and enables
 * pull-to-refresh. Every network call stores a fresh request id in its own tag field, and
 * onUpdateSuccess routes each response by comparing its tag with those fields. The detail response
 * is mapped to an OrderShoppingBean, which showOrderDetail renders and which also sets
 * actionState, the code the confirm button hands to handleAction. A successful receipt or cancel
 * reloads the detail, and a successful invoice save opens payment.
 */
package com.zenrevex.ipai.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.braledex.base.common.widget.FormDoubleTextViewLL;
import com.braledex.base.common.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.mall.activity.MallMainActivity;
import com.zenrevex.ipai.meta.request.PostShoppingDetailReq;
import com.zenrevex.ipai.meta.request.PutOrderInvoiceReq;
import com.zenrevex.ipai.meta.response.GetShoppingOrderDetailResp;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.order.adapter.OrderGoodsAdapter;
import com.zenrevex.ipai.order.bean.OrderShoppingBean;
import com.zenrevex.ipai.order.mapper.OrderMapper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 电商订单详情界面
 */
public class OrderDetailShoppingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListController actionBar;

    private PullToRefreshScrollView scrollView;
    /** 整个项目模块的布局 */
    private LinearLayout contentLayout;

    /** 订单编号 */
    private FormDoubleTextViewLL orderNumView;
    /** 订单当前状态 */
    private FormDoubleTextViewLL statusView;
    /** 订单创建时间 */
    private FormDoubleTextViewLL createTimeView;
    /** 订单总价 */
    private FormDoubleTextViewLL priceView;
    /** 商品列表 */
    private FormDoubleTextViewLL goodsView;
    /** 订单待付款时，剩余时间 */
    private FormDoubleTextViewLL leftTimeView;
    /** 订单发票抬头 */
    private FormDoubleTextViewLL invoiceView;
    /** 订单商品列表 */
    private LinearLayout goodsLayout;
    private ScrollListView goodsList;
    /**
     * Starts with an empty list; showOrderDetail later swaps in the order's items.
     */
    private OrderGoodsAdapter goodsAdapter;
    /** 订单发票模块 */
    private LinearLayout invoiceLayout;
    private CheckBox invoiceCheck;
    /** 填写发票抬头 */
    LinearLayout editInvoiceLayout;
    private EditText invoiceNameEdit;
    private View invoiceLine;
    private TextView invoiceHint;
    /** 订单取消模块 */
    private LinearLayout cancelLayout;
    private TextView cancelButton;
    /** 订单当前状态对应的action */
    private TextView sureButton;

    /**
     * Set from the intent extra "id" and used by every request and by the payment and review
     * screens.
     */
    String orderId = "";
    /** 订单类型 */
    private String orderType = "";
    /** 订单当前状态对应的操作码：11-立即支付、21-确认收货、31-查看评价、41-评价订单 */
    private int actionState = 0;

    /**
     * Each tag holds the id of the latest request of its kind. Issuing a new request overwrites
     * it, so only the newest response of that kind is matched in onUpdateSuccess.
     */
    private String detailRequestTag = "";
    private String receiveRequestTag = "";
    private String cancelRequestTag = "";
    private String invoiceRequestTag = "";

    /**
     * Only the non-manager bar (state 5) gets the list button leading to the manager screen. Type
     * "manager" gives state 2 with no right-button setup here.
     */
    private void initActionBar() {
        actionBar = new ListController(this);
        if (!"manager".equals(orderType)) {
            actionBar.setState(5);

            actionBar.getRightButton().setImageResource(R.drawable.ic_action_list);
            actionBar.setRightButtonClickListener(new ShoppingDetailToManagerListener(this));
        } else {
            actionBar.setState(2);
        }
        actionBar.setTitle("订单详情");
    }

    /**
     * 统一订单当前状态事件
     */
    private void handleAction(int actionState) {
        // actionState 0, the value before any detail is shown, falls to default and does nothing.
        switch (actionState) {
        case 11:
            /********** 订单待付款、立即支付 **********/
            String invoiceName = invoiceNameEdit.getText().toString().trim();
            // With a title entered, payment waits: submitInvoice sends the title first, and
            // onUpdateSuccess opens payment only when that request returns code 0.
            if(StringUtils.isNotEmpty(invoiceName)) {// 用户填写了发票抬头
                submitInvoice(orderId);
                break;
            }
            openPrepay();
            break;

        case 21:
            /********** 订单已送达(待收货)、确认收货 **********/
            confirmReceipt(orderId);
            break;

        case 31: {
            /********** 订单已完成、查看评价 **********/
            Bundle bundle = new Bundle();
            // The review screen gets "look" to show the existing review, while case 41 passes
            // "make" to write one.
            bundle.putString("type", "look");
            bundle.putString("orderId", orderId);
            openActivity(MakeCommentActivity.class, bundle);
            break;
        }

        case 41: {
            /********** 订单已完成、评价订单 **********/
            Bundle bundle = new Bundle();
            bundle.putString("type", "make");
            bundle.putString("orderId", orderId);
            openActivity(MakeCommentActivity.class, bundle);
            break;
        }

        default:
            break;
        }
    }

    private void bindFocusListener(EditText editText, View line) {
        // Passes this activity and the divider line to FocusBackgroundListener, which receives the
        // invoice field's focus changes.
        editText.setOnFocusChangeListener(new FocusBackgroundListener(this, line));
    }

    private void showOrderDetail(OrderShoppingBean order) {
        // The content is revealed before the null check, so demo mode, which passes null, shows
        // the layout with its fields unfilled.
        contentLayout.setVisibility(View.VISIBLE);
        if (order != null) {
            orderNumView.setTvValue(order.getNumber());
            statusView.setTvValue(order.getStateStr());
            createTimeView.setTvValue(order.getCreateTime());

            // 订单总价
            if (StringUtils.isNotEmpty("" + order.getTotalPrice())) {
                priceView.setTvValue("￥" + order.getTotalPrice());
                priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.GONE);
            }

            // 订单商品名称
            if (order.getGoods() != null && !order.getGoods().isEmpty()) {
                StringBuffer sb = new StringBuffer();
                for (String g : order.getGoods()) {
                    sb.append(g).append("\n");
                }
                // Drops the trailing newline after the last name. Goods A and B build "A\nB\n",
                // which is cut to "A\nB".
                String goodsText = sb.toString().substring(0, sb.toString().lastIndexOf("\n"));
                goodsView.setTvValue(goodsText);
                goodsView.setVisibility(View.GONE);
            } else {
                goodsView.setVisibility(View.GONE);
            }

            // 纯文本型的信息已加载完，显示图文列表型的信息
            if (order.getItems() != null && !order.getItems().isEmpty()) {
                // The items drive the picture list; a null or empty list hides the whole goods
                // block.
                goodsLayout.setVisibility(View.VISIBLE);
                goodsAdapter.setDataList(order.getItems());
                goodsAdapter.notifyDataSetChanged();
            } else {
                goodsLayout.setVisibility(View.GONE);
            }

            // 显示订单当前状态的按钮
            updateActionButton(order);

            // The invoice area depends on state. A submitted, unpaid order shows the invoice
            // checkbox and, when present, the remaining payment time. Cancelled and closed orders
            // hide the invoice block. Any other state shows the saved title read-only (empty if
            // none) and hides the checkbox, the editor and the timer.
            if ("SUBMITTED".equals(order.getState())) {// 已提交
                invoiceLayout.setVisibility(View.VISIBLE);
                invoiceView.setVisibility(View.GONE);
                invoiceCheck.setVisibility(View.VISIBLE);

                // 待支付剩余时间
                if (StringUtils.isNotEmpty(order.getLeftTime())) {
                    leftTimeView.setTvValue(order.getLeftTime());
                    leftTimeView.setVisibility(View.VISIBLE);
                } else {
                    leftTimeView.setVisibility(View.GONE);
                }
            } else if ("CANCELLED".equals(order.getState()) || "CLOSED".equals(order.getState())) {// 已取消、已关闭
                invoiceLayout.setVisibility(View.GONE);
                leftTimeView.setVisibility(View.GONE);
            } else {
                invoiceLayout.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(order.getInvoiceTitle())) {// 订单发票
                    invoiceView.setTvValue(order.getInvoiceTitle());
                } else {
                    invoiceView.setTvValue("");
                }
                invoiceView.setVisibility(View.VISIBLE);
                invoiceCheck.setVisibility(View.GONE);
                editInvoiceLayout.setVisibility(View.GONE);
                // 待支付剩余时间
                leftTimeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs a non-empty id. Sends a GET carrying the stored user token, with the id in the path:
     * id 42 gives /publics/app/parter/photography/order/s/42.
     */
    void loadDetail(String orderId) {
        if (StringUtils.isNotEmpty(orderId)) {
            String userToken = SystemSharePrefs.getInstance().getString("user_token");
            PostShoppingDetailReq req = new PostShoppingDetailReq();
            req.setUser_token(userToken);
            String url = String.format("/publics/app/parter/photography/order/s/%1$s", orderId);

            detailRequestTag = StringUtils.generateRequestId();
            requestNetworkGet(detailRequestTag, url, req, GetShoppingOrderDetailResp.class);
        } else {
            showShortToast("订单id不能为空");
        }
    }

    private void initViews() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.prScrollView);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        orderNumView = (FormDoubleTextViewLL) findViewById(R.id.fdtv_order_num);
        statusView = (FormDoubleTextViewLL) findViewById(R.id.fdtv_order_status);
        createTimeView = (FormDoubleTextViewLL) findViewById(R.id.fdtv_order_create_time);
        priceView = (FormDoubleTextViewLL) findViewById(R.id.fdtv_order_price);

        goodsView = (FormDoubleTextViewLL) findViewById(R.id.fdtv_order_goods);
        leftTimeView = (FormDoubleTextViewLL) findViewById(R.id.fdtv_order_left_time);
        invoiceView = (FormDoubleTextViewLL) findViewById(R.id.fdtv_invoice);
        // 发票抬头默认隐藏
        invoiceView.setVisibility(View.GONE);

        goodsLayout = (LinearLayout) findViewById(R.id.ll_goods);
        goodsList = (ScrollListView) findViewById(R.id.lv_goods);

        // 订单发票模块
        invoiceLayout = (LinearLayout) findViewById(R.id.ll_invoice);
        invoiceCheck = (CheckBox) findViewById(R.id.cb_invoice);
        editInvoiceLayout = (LinearLayout) findViewById(R.id.ll_edit_invoice);// 默认隐藏
        invoiceNameEdit = (EditText) findViewById(R.id.et_invoice_name);
        invoiceLine = findViewById(R.id.line_invoice);
        invoiceHint = (TextView) findViewById(R.id.tv_invoice_hint);

        // 取消订单模块，待付款订单才显示
        cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        // Both buttons go through onClick, which tells them apart by view id.
        cancelButton.setOnClickListener(this);
        sureButton = (TextView) findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(this);

        // 隐藏填写发票抬头
        editInvoiceLayout.setVisibility(View.GONE);
        // Checkbox changes go to ShoppingCheckedChangeListener, built with this activity; the
        // editor is hidden just before so it starts closed.
        invoiceCheck.setOnCheckedChangeListener(new ShoppingCheckedChangeListener(this));
        bindFocusListener(invoiceNameEdit, invoiceLine);

        ArrayList<OrderShoppingBean.Item> list = new ArrayList<OrderShoppingBean.Item>();
        goodsAdapter = new OrderGoodsAdapter(this, list);
        goodsList.setAdapter(goodsAdapter);
        // Tapping a goods row opens that item's mall page through onItemClick.
        goodsList.setOnItemClickListener(this);
    }

    /**
     * 根据当前订单状态，显示操作按钮
     */
    private void updateActionButton(OrderShoppingBean order) {
        // A null order changes nothing, leaving the buttons and actionState as they were.
        if (order != null) {
            // Defaults set before the state check: confirm shown, cancel hidden, and only a
            // submitted order brings cancel back. RECEIVED gives "确认收货" with code 21, while an
            // unlisted state such as CANCELLED hides the confirm button.
            sureButton.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.GONE);
            if ("SUBMITTED".equals(order.getState())) {// 订单待付款
                sureButton.setText("立即支付");
                actionState = 11;
                // 取消订单按钮只用在待支付订单
                cancelLayout.setVisibility(View.VISIBLE);
            } else if ("RECEIVED".equals(order.getState())) {// 订单派送中(待收货)
                sureButton.setText("确认收货");
                actionState = 21;
            } else if ("FINISHED".equals(order.getState())) {// 订单已完成
                // A non-null fraction is taken as an existing review, choosing 31 (view) over 41
                // (write).
                if (order.getFraction() != null) {// 用户已评论
                    sureButton.setText("查看评价");
                    actionState = 31;
                } else {// 用户还没写评论
                    sureButton.setText("评价订单");
                    actionState = 41;
                }
            } else {
                sureButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a PUT with no body to the received endpoint. On code 0, onUpdateSuccess toasts and
     * reloads the detail.
     */
    private void confirmReceipt(String orderId) {
        if (StringUtils.isNotEmpty(orderId)) {
            String url = String.format("/publics/photography/order/s/%1$s/received", orderId);

            receiveRequestTag = StringUtils.generateRequestId();
            requestNetwork(receiveRequestTag, url, HttpRequest.HttpMethod.PUT, null, ResponseBase.class);
        } else {
            showShortToast("订单Id不能为空");
        }
    }

    /**
     * 打开商城->立即支付界面
     */
    private void openPrepay() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "结算");
        // The mall page gets the path prepay/<id>, so order 42 gives prepay/42, with the same id
        // under "id".
        bundle.putString("url", "prepay" + "/" + orderId);
        bundle.putString("type", "prepay");
        bundle.putString("id", orderId);
        // 标识是从订单详情调起的商城界面
        bundle.putString("activate_type", "order_detail");
        openActivity(MallMainActivity.class, bundle);
    }

    /**
     * Sends a PUT with no body to the cancel endpoint, with no confirmation step. Success reloads
     * the detail, and the cancel block is hidden if the reloaded state is no longer SUBMITTED.
     */
    private void cancelOrder(String orderId) {
        if (StringUtils.isNotEmpty(orderId)) {
            String url = String.format("/publics/photography/order/s/%1$s/cancel/app", orderId);

            cancelRequestTag = StringUtils.generateRequestId();
            requestNetwork(cancelRequestTag, url, HttpRequest.HttpMethod.PUT, null, ResponseBase.class);
        } else {
            showShortToast("订单Id不能为空");
        }
    }

    /**
     * Installed only outside demo mode, and the scroll view is null-checked first.
     */
    private void initRefresh() {
        if (scrollView != null) {
            scrollView.setOnRefreshListener(new ShoppingRefreshListener(this));
        }
    }

    /**
     * 付款之前提交订单发票抬头
     */
    private void submitInvoice(String orderId) {
        // Reads and trims the title again, as handleAction did, and sends it as the body of a PUT.
        if (StringUtils.isNotEmpty(orderId)) {
            String url = String.format("/publics/photography/order/s/%1$s/invoice/app", orderId);
            PutOrderInvoiceReq req = new PutOrderInvoiceReq();
            req.setTitle(invoiceNameEdit.getText().toString().trim());
            
            invoiceRequestTag = StringUtils.generateRequestId();
            requestNetwork(invoiceRequestTag, url, HttpRequest.HttpMethod.PUT, req, ResponseBase.class);
        } else {
            showShortToast("订单Id不能为空");
        }
    }

    private void stopRefreshing() {
        // Called after every response, success or failure, so the pull-to-refresh spinner is
        // closed. It is skipped while the view is not shown.
        if (scrollView != null && scrollView.isShown()) {
            scrollView.onRefreshComplete();
        }
    }

    /**
     * Unlike openPrepay, this adds no activate_type marker.
     */
    protected void openMallPage(String title, String url, String type, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("type", type);
        bundle.putString("id", id);
        openActivity(MallMainActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Cancels at once on the current orderId.
        case R.id.tv_cancel:
            cancelOrder(orderId);
            break;

        case R.id.tv_sure:
            // The confirm button's meaning comes from the last updateActionButton call.
            handleAction(actionState);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_shopping_activity);
        getSupportActionBar().hide();

        orderId = getIntent().getStringExtra("id");
        orderType = getIntent().getStringExtra("type");
        initActionBar();
        initViews();

        if (AppConfig.isDemo) {
            // Demo mode makes no request; the null bean only reveals the content layout.
            showOrderDetail((OrderShoppingBean) null);
        } else {
            loadDetail(orderId);
            initRefresh();
        }
    }

    @Override
    public void onFailure(String requestTag, HttpException t, String strMsg) {
        super.onFailure(requestTag, t, strMsg);
        // Closes the refresh spinner after the base class handles the failure.
        stopRefreshing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the list's own adapter; a null item is ignored.
        OrderGoodsAdapter adapter = (OrderGoodsAdapter) parent.getAdapter();
        OrderShoppingBean.Item item = adapter.getItem(position);
        if (item != null) {
            // Item id 7 opens the mall page "detail/7" with id "7".
            openMallPage("商品详情", "detail" + "/" + item.getItemId(), "detail", item.getItemId() + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 判断是否需要刷新订单数据，如果是，重新调用接口
        if (SystemSharePrefs.getInstance().getBoolean("order_update", false)) {
            // Reloads, then clears the one-shot flag so later resumes do not reload again.
            // onResume also runs right after onCreate, so a flag already set at launch reloads
            // there too.
            loadDetail(orderId);
            SystemSharePrefs.getInstance().setBoolean("order_update", false);
        }
    }

    @Override
    public void onUpdateSuccess(String requestTag, Object t) {
        super.onUpdateSuccess(requestTag, t);
        stopRefreshing();
        // A null payload only logs an error, and a tag matching none of the four fields is
        // ignored.
        if (t != null) {
            if (requestTag.equals(detailRequestTag)) {
                GetShoppingOrderDetailResp resp = (GetShoppingOrderDetailResp) t;
                // Result code 0 means success for every request here; any other code shows the
                // server's message as a toast.
                if (resp.getResultCode() == 0) {
                    showOrderDetail(OrderMapper.shoppingOrder(resp));
                } else {
                    showShortToast(resp.getResultMessage());
                }
            } else if (requestTag.equals(receiveRequestTag)) {
                ResponseBase resp = (ResponseBase) t;
                if (resp.getResultCode() == 0) {
                    showShortToast("已确认收货");
                    // The reload brings the status, buttons and invoice block in line with the new
                    // state.
                    loadDetail(orderId);
                } else {
                    showShortToast(resp.getResultMessage());
                }
            } else if (requestTag.equals(cancelRequestTag)) {
                ResponseBase resp = (ResponseBase) t;
                if (resp.getResultCode() == 0) {
                    showShortToast("已取消订单");
                    loadDetail(orderId);
                } else {
                    showShortToast(resp.getResultMessage());
                }
            }else if (requestTag.equals(invoiceRequestTag)) {
                ResponseBase resp = (ResponseBase) t;
                // Payment opens only after the invoice title has been saved.
                if (resp.getResultCode() == 0) {
                    // 跳商城立即支付界面
                    openPrepay();
                } else {
                    showShortToast(resp.getResultMessage());
                }
            }
        } else {
            // 返回数据有误
            LogUtil.error(TAG, "接口返回的数据有错！！");
        }
    }
}
