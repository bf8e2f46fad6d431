/*
 * Binds account beans to payment rows showing name, creation time and a price. The price is
 * formatted by StringUtils and prefixed with a yen sign and a space, and a relative size span
 * enlarges only the amount. Row views are looked up once per inflated row and reused from the
 * holder stored in the row's tag.
 */
package com.zenrevex.ipai.order.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.order.bean.AccountBean;

import java.util.List;

/**
 * Description : 结算列表适配器
 * <br/><br/>
 */
public class PaymentListAdapter extends BaseListAdapter<AccountBean> {

    public PaymentListAdapter(Context context, List<AccountBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentListViewHolder viewHolder = null;

        if (null == convertView) {
            viewHolder = new PaymentListViewHolder();
            convertView = inflateView(R.layout.order_scan_payment_list_item, null);

            viewHolder.titleText = ViewFinder.findView(convertView, R.id.tv_title);
            viewHolder.timeText = ViewFinder.findView(convertView, R.id.tv_time);
            viewHolder.paymentText = ViewFinder.findView(convertView, R.id.tv_payment);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PaymentListViewHolder) convertView.getTag();
        }

        AccountBean item = getItem(position);
        if (null != item) {
            viewHolder.titleText.setText(item.getName());
            viewHolder.timeText.setText(item.getCreateTime());

            // formatPrice receives the bean's price as is, and the length of its output fixes
            // where the size span ends.
            String priceStr = StringUtils.formatPrice(item.getPrice());
            String content = "\uffe5 ";
            content += priceStr;

            SpannableString spannableStr = new SpannableString(content);
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f);
            // The span starts after the two-character "￥ " prefix; if priceStr is "12.50", it
            // covers indices 2 to 7, the whole amount, drawn at 1.5 times the normal size.
            spannableStr.setSpan(relativeSizeSpan, "\uffe5 ".length(), "\uffe5 ".length()
                    + priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.paymentText.setText(spannableStr);
        }

        return convertView;
    }

    /**
     * Caches the three text views found when the row was first inflated.
     */
    static class PaymentListViewHolder {
        TextView titleText;
        TextView timeText;
        TextView paymentText;
    }

}
