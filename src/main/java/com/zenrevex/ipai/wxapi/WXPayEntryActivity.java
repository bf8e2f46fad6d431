/*
 * Shows the outcome of a WeChat payment. On creation and on each new intent the activity hands the
 * intent to the SDK's IWXAPI, which calls back onResp. When the response type is 5 and an order id
 * is stored in shared preferences under "goods_order_id", it sends a GET to that order's is-pay
 * endpoint, tagged with a generated serial. onUpdateSuccess matches that serial and then either
 * fills the result views through initData or finishes. The order id held in mOpenId is shared by
 * onResp and onClick, which opens the order detail screen with it.
 */
package com.zenrevex.ipai.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.response.GetOrderIsPayResp;
import com.zenrevex.ipai.order.activity.OrderDetailShoppingActivity;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class WXPayEntryActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    /**
     * Holds the order id read from preferences, not the WeChat openId; it stays empty until onResp
     * runs, so a click before then only finishes the screen.
     */
    private String mOpenId = "";
    /**
     * Serial of the latest is-pay request; onUpdateSuccess compares against it so replies to other
     * requests through the shared base callbacks are ignored.
     */
    private String serialGetOrderIsPaySuccessReq = "";

    //标题栏
    private ListController toolbarHelper;

    private LinearLayout ll_content;

    private TextView tv_order_num;
    private TextView tv_pay_result;
    private TextView tv_look_order;

    private ImageView iv_pay_result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxpay_result_activity);
        getSupportActionBar().hide();

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // View lookups come after this call, but onResp touches no views itself; initData runs
        // only later from the network reply.
        api.handleIntent(getIntent(), this);

        initToolbarView();
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent current, and handleIntent routes the new payment
        // result to this same instance's onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq resp) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Re-read on every response, so the latest stored order is the one queried and later
        // opened.
        mOpenId = SystemSharePrefs.getInstance().getString("goods_order_id");
        LogUtil.debug(TAG, "onPayFinish, errCode = " + resp.errCode + "   openId = " + resp.openId + "mOpenId = " + mOpenId);
        showToast("errCode = " + resp.errCode + "   openId = " + resp.openId + "mOpenId = " + mOpenId);
        // The order check runs only when resp.getType() returns 5. For any other value the content
        // layout stays hidden, because only initData makes it visible.
        if (resp.getType() == 5) {
            if (StringUtils.isNotEmpty(mOpenId)) {
                doGetOrderIsPaySuccessReq(mOpenId);
            } else {
                // With no stored order id there is nothing to query, so defaultFinish is called
                // instead.
                defaultFinish();
            }
        }
        switch (resp.errCode) {
            default:
                break;
        }
    }

    private void initToolbarView() {
        toolbarHelper = new ListController(this);
        toolbarHelper.setState(2);
        toolbarHelper.setTitle("结算完成");
    }

    private void initView() {
        ll_content = (LinearLayout) findViewById(R.id.ll_content);

        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_pay_result = (TextView) findViewById(R.id.tv_pay_result);
        tv_look_order = (TextView) findViewById(R.id.tv_look_order);

        iv_pay_result = (ImageView) findViewById(R.id.iv_pay_result);

        tv_look_order.setOnClickListener(this);
    }

    /**
     * Only non-empty order numbers replace the text. A present payload chooses success or failure
     * texts from isPay. A null entity or payload shows the exception text, but onUpdateSuccess
     * calls this only with a non-null payload.
     */
    private void initData(GetOrderIsPayResp entity) {
        ll_content.setVisibility(View.VISIBLE);

        if (entity != null && entity.getPayload() != null) {
            if (StringUtils.isNotEmpty(entity.getPayload().getNumber()))
                tv_order_num.setText("订单编号: " + entity.getPayload().getNumber());
            if (entity.getPayload().isPay()) {
                iv_pay_result.setImageResource(R.drawable.ic_pay_success);
                tv_pay_result.setText("支付成功！");
                tv_look_order.setText("查看订单");
            } else {
                iv_pay_result.setImageResource(R.drawable.ic_pay_fail);
                tv_pay_result.setText("支付失败！");
                tv_look_order.setText("重新支付");
            }
        } else {
            iv_pay_result.setImageResource(R.drawable.ic_pay_fail);
            tv_pay_result.setText("支付出现异常！");
            tv_look_order.setText("重新支付");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look_order:
                // The same button reads either "view order" or "pay again", and both open the
                // detail screen in "manager" mode; the activity finishes either way.
                if (StringUtils.isNotEmpty(mOpenId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mOpenId);
                    bundle.putString("type", "manager");
                    openActivity(OrderDetailShoppingActivity.class, bundle);
                }
                finish();
                break;
        }
    }

    /**
     * 获取订单是否支付成功的请求
     */
    private void doGetOrderIsPaySuccessReq(String paySuccessId) {
        // For example, id "A12" gives "/publics/photography/order/s/A12/is/pay".
        String url = String.format("/publics/photography/order/s/%1$s/is/pay", paySuccessId);

        // Empty list, because the order id travels in the path.
        ArrayList<com.lidroid.xutils.db.a.a> params = new ArrayList<>();
        // A fresh serial overwrites the old one, so a reply to an earlier request no longer
        // matches.
        serialGetOrderIsPaySuccessReq = StringUtils.generateRequestId();
        requestNetworkGet(serialGetOrderIsPaySuccessReq, url, params, GetOrderIsPayResp.class);
        LogUtil.debug(TAG, "doGetOrderIsPaySuccessReq url = " + url);
    }

    @Override
    public void onUpdateSuccess(String serialNumber, Object data) {
        super.onUpdateSuccess(serialNumber, data);
        LogUtil.debug(TAG, "onUpdateSuccess ****");
        // Null data means the reply failed to parse; returning leaves the content hidden.
        if (data == null) {
            LogUtil.error(TAG, "接口返回数据解析错了！");
            return;
        }

        if (serialNumber.equals(serialGetOrderIsPaySuccessReq)) {
            GetOrderIsPayResp resp = (GetOrderIsPayResp) data;
            if (resp.getResultCode() == 0) {
                if (resp.getPayload() != null) {
                    // The toast follows from the payload being present; the paid or unpaid display
                    // is then decided inside initData from isPay.
                    showShortToast("支付成功");
                    initData(resp);
                } else {
                    showShortToast("支付失败");
                    finish();
                }
            } else {
                showShortToast("支付失败");
                finish();
            }
        }
    }

    @Override
    public void onFailure(String serialNumber, HttpException e, String msg) {
        super.onFailure(serialNumber, e, msg);
        // Only logs after the base handling, so the screen stays open with its content hidden.
        LogUtil.error(TAG, "onFailure, errCode = " + e.getExceptionCode() + "   msg = " + msg);
    }
}
