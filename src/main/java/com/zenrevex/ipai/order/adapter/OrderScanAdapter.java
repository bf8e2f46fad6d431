/*
 * Binds order beans to a simple two-line row showing the title and the release time. getView
 * inflates the row layout only for new rows and keeps the found views in a holder on the row's
 * tag, so recycled rows skip the lookups. When the bean at a position is null, the row is returned
 * without binding.
 */
package com.zenrevex.ipai.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.order.bean.OrderListBean;

import java.util.List;

/**
 * Description : 订单模块的基本的适配器
 * <br/><br/>
 */
public class OrderScanAdapter extends BaseListAdapter<OrderListBean> {

    public OrderScanAdapter(Context context, List<OrderListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderScanViewHolder viewHolder = null;

        if (null == convertView) {
            viewHolder = new OrderScanViewHolder();
            convertView = inflateView(R.layout.order_scan_list_item, null);

            viewHolder.titleText = ViewFinder.findView(convertView, R.id.tv_title);
            viewHolder.timeText = ViewFinder.findView(convertView, R.id.tv_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderScanViewHolder) convertView.getTag();
        }

        OrderListBean item = getItem(position);
        if (null != item) {
            viewHolder.titleText.setText(item.getTitle());
            // Concatenation turns the release time into text for setText; a null value would
            // appear as the word "null".
            viewHolder.timeText.setText(item.getReleaseTime() + "");
        }

        return convertView;
    }

    /**
     * Caches the two text views found when the row was first inflated.
     */
    static class OrderScanViewHolder {
        TextView titleText;
        TextView timeText;
    }

}
