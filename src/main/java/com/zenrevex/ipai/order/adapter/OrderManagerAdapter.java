/*
 * Binds order beans to list rows in one of two modes and sends the order actions those rows offer.
 * getView reads manageMode to choose between a manage view, whose button action depends on the
 * status and is stored on the bean as an operate code, and a normal view, whose finish button goes
 * through ConfirmFinishClickListener. The finish and confirm-receipt requests both go out through
 * sendRequest under a fresh tag saved in a field, and onDataReceived compares incoming tags
 * against those fields to pick the toast. OperateClickListener later reads the code off the bean
 * at its position to open payment or comment screens, or to confirm receipt.
 */
package com.zenrevex.ipai.order.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.mall.activity.MallMainActivity;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.order.activity.MakeCommentActivity;
import com.zenrevex.ipai.order.bean.OrderListBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mehdi.sakout.fancybuttons.FancyButton;

import java.util.List;

/**
 * Description : 订单管理适配器
 * <br/><br/>
 */
public class OrderManagerAdapter extends BaseListAdapter<OrderListBean> {

    /** 当前adapter是否为管理模式 */
    private boolean manageMode = false;

    /** 确定完成请求的tag */
    private String finishRequestTag = "";

    /** 确认收货请求的tag */
    private String receiveRequestTag = "";

    public OrderManagerAdapter(Context context, List<OrderListBean> list) {
        super(context, list);
    }

    /**
     * 订单确认完成
     *
     * @param orderId
     *            订单ID
     */
    final void completeOrder(String orderId) {
        // For orderId "42" this gives "/publics/photography/order/42/finish".
        String url = String.format("/publics/photography/order/%1$s/finish", orderId);
        // A new tag replaces the previous one on every call, so onDataReceived only recognises the
        // reply to the latest finish request.
        finishRequestTag = StringUtils.generateRequestId();

        sendRequest(finishRequestTag, url, HttpRequest.HttpMethod.PUT,
                null, ResponseBase.class);
    }

    /**
     * 确认收货
     *
     * @param orderId
     *            订单ID
     */
    private void confirmReceipt(String orderId) {
        // For orderId "42" this gives "/publics/photography/order/s/42/received"; unlike
        // completeOrder the path has an extra "s" segment before the id.
        String url = String.format("/publics/photography/order/s/%1$s/received", orderId);
        // Same rule as the finish tag: only the reply to the latest receipt request is matched in
        // onDataReceived.
        receiveRequestTag = StringUtils.generateRequestId();

        sendRequest(receiveRequestTag, url, HttpRequest.HttpMethod.PUT,
                null, ResponseBase.class);
    }

    @Override
    public void onDataReceived(String tag, Object feedback) {
        super.onDataReceived(tag, feedback);

        // A null reply is only logged, so no toast appears for that request.
        if (null != feedback) {
            // Tags are compared by value with equals; a reply whose tag matches neither field is
            // ignored.
            if (tag.equals(finishRequestTag)) {
                ResponseBase response = (ResponseBase)feedback;
                // Result code 0 counts as success, and the toast only asks the user to refresh
                // because nothing here reloads the list; any other code shows the server's own
                // message.
                if (0 == response.getResultCode()) {
                    showToast("已确定完成，请刷新列表");
                } else {
                    showToast(response.getResultMessage());
                }
            } else if (tag.equals(receiveRequestTag)) {
                ResponseBase response = (ResponseBase)feedback;
                if (0 == response.getResultCode()) {
                    showToast("已确认收货，请刷新列表");
                } else {
                    showToast(response.getResultMessage());
                }
            }
        } else {
            LogUtil.error("OrderManagerAdapter", "接口返回的数据有错！！");
        }
    }

    /**
     * 改变adapter的模式
     *
     * @param manageMode
     *            adapter的模式
     */
    public void setManageMode(boolean manageMode) {
        // getView reads this flag on every bind, so visible rows only switch modes once the list
        // binds them again.
        this.manageMode = manageMode;
    }

    /**
     * 获取adapter的模式
     *
     * @return adapter的模式
     */
    public boolean isManageMode() {
        return manageMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderManagerViewHolder viewHolder = null;

        // Child views are looked up only when a new row is inflated and the holder is stored in
        // the row's tag; recycled rows get the holder back from the tag and skip the findView
        // calls.
        if (null == convertView) {
            viewHolder = new OrderManagerViewHolder();
            convertView = inflateView(R.layout.order_manager_item, null);

            viewHolder.iconImage = ViewFinder.findView(convertView, R.id.iv_icon);
            viewHolder.titleText = ViewFinder.findView(convertView, R.id.tv_item_title);
            viewHolder.releaseNameText = ViewFinder.findView(convertView, R.id.tv_release_name);
            viewHolder.releaseTimeText = ViewFinder.findView(convertView, R.id.tv_release_time);
            viewHolder.statusLayout = ViewFinder.findView(convertView, R.id.rl_status);
            viewHolder.statusText = ViewFinder.findView(convertView, R.id.tv_status);
            viewHolder.statusContainer = ViewFinder.findView(convertView, R.id.ll_status);
            viewHolder.totalPriceText = ViewFinder.findView(convertView, R.id.tv_total_price);
            viewHolder.operateButton = ViewFinder.findView(convertView, R.id.fbtn_operate);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderManagerViewHolder) convertView.getTag();
        }

        // Binding is skipped entirely when the bean at this position is null.
        OrderListBean item = getItem(position);
        if (null != item) {
            // Manage mode hides the publisher name and the validity icon that the normal mode
            // shows.
            if (isManageMode()) {
                viewHolder.releaseNameText.setVisibility(View.GONE);
                viewHolder.iconImage.setVisibility(View.GONE);

                // The status text shows the bean's display string, while the raw status value
                // decides which button, if any, appears.
                if (StringUtils.isNotEmpty(item.getStatus())) {
                    viewHolder.statusLayout.setVisibility(View.VISIBLE);
                    viewHolder.statusContainer.setVisibility(View.GONE);

                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setPadding(15, 5, 15, 5);
                    viewHolder.statusText.setBackgroundResource(R.drawable.transparent_bg);
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.gray));
                    viewHolder.statusText.setText(item.getStatusStr());

                    viewHolder.operateButton.setVisibility(View.VISIBLE);

                    // 订单状态
                    if ("SUBMITTED".equals(item.getStatus())) {
                        viewHolder.operateButton.setText("立即支付");
                        item.setOperateCode(11);
                    } else if ("RECEIVED".equals(item.getStatus())) {
                        viewHolder.operateButton.setText("确认收货");
                        item.setOperateCode(21);
                    } else if ("FINISHED".equals(item.getStatus())) {
                        if (null != item.getFraction()) {
                            viewHolder.operateButton.setText("查看评价");
                            item.setOperateCode(31);
                        } else {
                            viewHolder.operateButton.setText("评价订单");
                            item.setOperateCode(41);
                        }
                    } else {
                        // Other statuses hide the button and set no code, so the bean keeps
                        // whatever operate code it held before.
                        viewHolder.operateButton.setVisibility(View.GONE);
                    }

                    // The listener is attached whether or not the button is visible; it looks the
                    // bean up again by position when tapped.
                    viewHolder.operateButton.setOnClickListener(new OperateClickListener(position));
                }
            } else {
                if (StringUtils.isNotEmpty(item.getStatus())) {
                    viewHolder.statusLayout.setVisibility(View.VISIBLE);
                    viewHolder.statusContainer.setVisibility(View.GONE);

                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusText.setPadding(15, 5, 15, 5);
                    viewHolder.statusText.setBackgroundResource(R.drawable.transparent_bg);
                    viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.gray));
                    viewHolder.statusText.setText(item.getStatusStr());

                    // Only the captain of a READY order gets the finish button; this listener
                    // captures the bean itself rather than its position.
                    if ("READY".equals(item.getStatus()) && item.isCaptain()) {
                        viewHolder.operateButton.setVisibility(View.VISIBLE);
                        viewHolder.operateButton.setText("确定完成");
                        viewHolder.operateButton.setOnClickListener(new ConfirmFinishClickListener(this, item));
                    } else {
                        viewHolder.operateButton.setVisibility(View.GONE);
                    }
                }

                if (StringUtils.isNotEmpty(item.getReleaseName())) {
                    // The release name is masked before display; when it is empty, this view's
                    // text and visibility are not changed here.
                    String userName = StringUtils.maskName(item.getReleaseName());
                    viewHolder.releaseNameText.setText(userName);
                    viewHolder.releaseNameText.setVisibility(View.VISIBLE);
                }
                viewHolder.iconImage.setVisibility(View.VISIBLE);

                // The icon reflects the bean's validity flag: one drawable for valid orders,
                // another for invalid ones.
                if (item.isValid()) {
                    viewHolder.iconImage.setImageResource(R.drawable.ic_action_order_valid);
                } else {
                    viewHolder.iconImage.setImageResource(R.drawable.ic_action_order_invalid);
                }
            }

            // 订单标题
            viewHolder.titleText.setText(item.getTitle());

            // 发布日期
            viewHolder.releaseTimeText.setText(item.getReleaseTime());

            // 设置总价的字体大小，通过SpannableString方式
            String prefix = "总价";
            // For payment 1200 this builds "总价 ￥ 1200".
            String content = prefix + " \uffe5 ";
            // formatPrice receives the payment as text, and the length of its output sets where
            // both spans end.
            content += StringUtils.formatPrice("" + item.getPayment());
            SpannableString spanString = new SpannableString(content);
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
            // prefix.length() is 2, so the 1.3x size span starts at index 5, past "总价", the space,
            // the yen sign and the second space, and enlarges only the formatted amount.
            spanString.setSpan(relativeSizeSpan, prefix.length() + 3, content.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.content_text_color));
            // The colour span starts at index 2 and so also covers the spaces and the yen sign,
            // while "总价" keeps the view's default colour.
            spanString.setSpan(colorSpan, prefix.length(), content.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.totalPriceText.setText(spanString);
        }

        return convertView;
    }

    /**
     * 对订单的具体操作
     */
    private class OperateClickListener implements android.view.View.OnClickListener {

        private int position = 0;

        public OperateClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The bean is fetched when the button is tapped, so the action follows whatever item
            // sits at this position then, using the code getView last stored on it.
            OrderListBean item = getItem(position);
            // Codes other than 11, 21, 31 and 41 match no case and the tap does nothing.
            switch (item.getOperateCode()) {
                case 11: {
                    // 去支付
                    if (context instanceof BaseActivity) {
                        Bundle b = new Bundle();
                        b.putString("title", "结算");
                        // For id 42 the url is "prepay/42"; the id also goes separately as text
                        // under "id".
                        b.putString("url", "prepay/"+item.getId());
                        b.putString("type", "prepay");
                        b.putString("id", String.valueOf(item.getId()));
                        b.putString("activate_type", "order_list");
                        ((BaseActivity)context).openActivity(MallMainActivity.class, b);
                    }
                }
                    break;
                case 21: {
                    // 确认收货
                    confirmReceipt("" + item.getId());
                }
                    break;
                case 31: {
                    // 查看评价
                    if (context instanceof BaseActivity) {
                        Bundle b = new Bundle();
                        // "look" opens the comment screen for viewing, while case 41 opens the
                        // same screen with "make".
                        b.putString("type", "look");
                        b.putString("orderId", String.valueOf(item.getId()));
                        ((BaseActivity)context).openActivity(MakeCommentActivity.class, b);
                    }
                }
                    break;
                case 41: {
                    // 评价订单
                    if (context instanceof BaseActivity) {
                        Bundle b = new Bundle();
                        b.putString("type", "make");
                        b.putString("orderId", String.valueOf(item.getId()));
                        ((BaseActivity)context).openActivity(MakeCommentActivity.class, b);
                    }
                }
                    break;
            }
        }
    }

    @Override
    public void onFailure(String tag, HttpException e, String strMsg) {
        // Only delegates to the base class; failures get no extra handling in this adapter.
        super.onFailure(tag, e, strMsg);
    }

    /**
     * Holds a row's child views so recycled rows avoid repeated lookups.
     */
    static class OrderManagerViewHolder {
        ImageView iconImage;
        TextView titleText;
        TextView releaseNameText;
        TextView releaseTimeText;
        RelativeLayout statusLayout;
        TextView statusText;
        LinearLayout statusContainer;
        TextView totalPriceText;
        FancyButton operateButton;
    }

}
