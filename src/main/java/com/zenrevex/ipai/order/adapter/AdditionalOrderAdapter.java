/*
 * Lists extra order items, one row each, with the item content as the title. A payment line with
 * the total and payment style is built for each row, but the view that holds it is hidden.
 */
package com.zenrevex.ipai.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.order.bean.AdditionalOrderBean;

import java.util.List;

public class AdditionalOrderAdapter extends BaseListAdapter<AdditionalOrderBean>
{

    public AdditionalOrderAdapter(Context context,
            List<AdditionalOrderBean> dataList)
    {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Views are found once when the row is inflated and read back from the tag when the row is
        // recycled.
        AdditionalOrderHolder holder = null;
        if (null == convertView)
        {
            holder = new AdditionalOrderHolder();
            convertView = inflateView(R.layout.order_detail_add_order_list_item, null);
            holder.titleView = ViewFinder.findView(convertView, R.id.tv_title);
            holder.paymentView = ViewFinder.findView(convertView, R.id.tv_payment);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AdditionalOrderHolder) convertView.getTag();
        }
        AdditionalOrderBean bean = getItem(position);
        if (null != bean)
        {
            // An empty or null content gives an empty title rather than leaving stale text from a
            // recycled row.
            String title = "";
            if (StringUtils.isNotEmpty(bean.getContent()))
            {
                title = bean.getContent();
            }
            holder.titleView.setText(title);
            // 计算支付信息
            String price = bean.getPayment() + "";
            if (StringUtils.isNotEmpty(price))
            {
                price = "合计 " + price + "元";
            }
            String status = bean.getPayStyle();
            if (StringUtils.isNotEmpty(status))
            {
                price += "(" + status + ")";
            }
            holder.paymentView.setText(price);
            // The text is set first and the view is then hidden, so every row shows only its
            // title.
            holder.paymentView.setVisibility(View.GONE);
        }
        return convertView;
    }

    // 额外项目
    static class AdditionalOrderHolder
    {
        TextView titleView;
        TextView paymentView;
    }

}
