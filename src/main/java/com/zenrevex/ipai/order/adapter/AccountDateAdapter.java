/*
 * Shows a list of account dates as padded labels and keeps one selection look. selectItem flags
 * the chosen date by id and clears the rest. getView then draws flagged items with the content
 * colour and the small border, and the others with the label colour and the plain border. The
 * selection lives in each AccountDate bean, so it survives view recycling and list refreshes.
 */
package com.zenrevex.ipai.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.order.bean.AccountDate;

import java.util.List;

/**
 * 账户明细日期Adapter
 * 
 */
public class AccountDateAdapter extends BaseListAdapter<AccountDate>
{

    /**
     * 账户明细日期Adapter构造方法
     * 
     * @param context
     *            上下文
     * @param dataList
     *            数据集合
     */
    public AccountDateAdapter(Context context, List<AccountDate> dataList)
    {
        super(context, dataList);
    }

    /**
     * Selects by id rather than by index: every item whose id equals that of the item at position
     * is flagged, and all others are cleared. If the item at position is null, no flags change,
     * but the list is still redrawn.
     */
    public void selectItem(int position)
    {
        AccountDate accountDate = getItem(position);
        if(null!=accountDate){
            for(AccountDate date:getDataList()){
                if(date.getId() == accountDate.getId()){
                    date.setIsSelected(true);
                }else date.setIsSelected(false);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * 账户明细日期Holder，包含标签
     * 
     */
    static class AccountDateHolder
    {
        /** 标签 */
        public TextView label;

        /**
         * 账户明细日期Holder构造方法
         * 
         * @param view
         *            itemView
         */
        public AccountDateHolder(View view)
        {
            this.label = ViewFinder.findView(view, R.id.tv_item);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row hands back the holder kept in its tag, so findView runs once per inflated
        // row.
        AccountDateHolder holder = null;
        if (null == convertView)
        {
            convertView = inflateView(R.layout.order_account_date_item, parent);
            holder = new AccountDateHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AccountDateHolder) convertView.getTag();
        }

        AccountDate bean = getItem(position);
        if (null != bean)
        {
            // Two spaces on each side pad the date inside its bordered background.
            holder.label.setText("  " + bean.getDate()+ "  ");
            
            // Both branches set colour and background, so a recycled row never keeps the look of
            // the item it showed before.
            if(bean.isSelected()){
                holder.label.setTextColor(context.getResources().getColor(R.color.content_text_color));
                holder.label.setBackgroundResource(R.drawable.gray_border_white_inside_90_small_bg);
            }else{
                holder.label.setTextColor(context.getResources().getColor(R.color.lable_text_color));
                holder.label.setBackgroundResource(R.drawable.grey_border_white_inside_90_bg);
            }
        }
        return convertView;
    }

}
