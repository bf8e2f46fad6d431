/*
 * Shows the goods of an order as one text line each, built from name, unit price and quantity.
 */
package com.zenrevex.ipai.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.order.bean.OrderShoppingBean;

import java.util.List;

public class OrderGoodsAdapter extends BaseListAdapter<OrderShoppingBean.Item>
{

    public OrderGoodsAdapter(Context context, List<OrderShoppingBean.Item> dataList)
    {
        super(context, dataList);
    }

    static class OrderGoodsHolder
    {
        /** 文本 */
        public TextView label;

        public OrderGoodsHolder(View view)
        {
            this.label = ViewFinder.findView(view, R.id.tv_item);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The holder finds its label in its own constructor and is kept in the tag for recycled
        // rows.
        OrderGoodsHolder holder = null;
        if (null == convertView)
        {
            convertView = inflateView(R.layout.order_detail_goods_item, parent);
            holder = new OrderGoodsHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (OrderGoodsHolder) convertView.getTag();
        }

        OrderShoppingBean.Item bean = getItem(position);
        if (null != bean)
        {
            StringBuffer sb = new StringBuffer();
            // For an item named Tea with price 12.5 and quantity 2, the label reads "Tea (￥12.5) x
            // 2". trim removes only outer spaces, such as leading ones in the name.
            sb.append(bean.getName()).append(" (￥").append(bean.getPrice()).append(") x ").append(bean.getQuantity());
            holder.label.setText(sb.toString().trim());
        }
        return convertView;
    }

}
