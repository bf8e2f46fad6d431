/*
 * Backs a two-level list of order payment details. groups holds one OrderDetailListBean per group
 * row, and childList holds, at the same index, the extra items shown under that group. The two
 * lists are filled separately: groups through the constructor, setGroups or addData, and child
 * lists through addChildList. A group index is only usable once childList has an entry for it.
 * Group rows show a title, content and payment, plus a red added amount while collapsed; child
 * rows show each extra item and its added payment. Rows alternate backgrounds by group index.
 */
package com.zenrevex.ipai.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.braledex.base.common.utils.StringUtils;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.order.bean.AdditionalOrderBean;
import com.zenrevex.ipai.order.bean.OrderDetailListBean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailExpandableAdapter extends BaseExpandableListAdapter
{
    private List<OrderDetailListBean> groups;
    /**
     * Indexed in parallel with groups: the n-th call to addChildList supplies the children of
     * group n. A null entry counts as no children.
     */
    private List<List<AdditionalOrderBean>> childList = new ArrayList<List<AdditionalOrderBean>>();
    private Context context;
    
    public OrderDetailExpandableAdapter(Context context,List<OrderDetailListBean> groups){
        this.context = context;
        this.groups = groups;
    }

    public AdditionalOrderBean getChildBean(int groupPostion, int childPostion)
    {
        // Only a null list entry is handled; the group and child indexes must be in range, because
        // get throws otherwise.
        if (null == childList || null == childList.get(groupPostion))
        {
            return null;
        }
        return childList.get(groupPostion).get(childPostion);
        
    }
    
    public OrderDetailListBean getGroupBean(int groupPostion)
    {
        // Gives null only when no group list was set; an index out of range still throws.
        if (null != groups)
        {
            return groups.get(groupPostion);
        }
        return null;
    }
    
    /**
     * Appends to the end, so calls must follow the order of the groups.
     */
    public void addChildList(List<AdditionalOrderBean> data){
        childList.add(data);
    }
    
    /**
     * Appends groups after the current ones; their child lists follow through addChildList.
     */
    public void addData(List<OrderDetailListBean> data){
        // groups must be non-null here. addAll adds to the list object that was passed in, so its
        // holder sees the new items too.
        groups.addAll(data);
    }
    
    public void setGroups(List<OrderDetailListBean> groups)
    {
        // Replaces only the groups. childList keeps its entries, so child lists added earlier stay
        // matched to the same indexes.
        this.groups = groups;
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return getChildBean(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent)
    {
        ChildDetailHolder holder = null;
        if (null == convertView)
        {
            holder = new ChildDetailHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_list_item, null);
            holder.detailView = (TextView)convertView.findViewById(R.id.tv_sub_pay_detail);
            holder.priceView = (TextView)convertView.findViewById(R.id.tv_sub_pay_price);
            convertView.setTag(holder);
            
        }else{
            holder = (ChildDetailHolder)convertView.getTag();
        }
        
        // Odd group indexes get the half_transparent0 colour and even ones white. Children use
        // their group's index, so a group and its items share one band.
        if(groupPosition%2 != 0){
            convertView.setBackgroundColor(context.getResources().getColor(R.color.half_transparent0));
        }else{
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        
        AdditionalOrderBean bean = getChildBean(groupPosition, childPosition);
        if(null != bean){
            String detail = "";
            if(StringUtils.isNotEmpty(bean.getContent())){
                detail = bean.getContent();
            }
            holder.detailView.setText(detail);
            // "+ " marks the amount as added, and the whole string is enlarged 1.2 times.
            String price = "+ " + StringUtils.formatPrice(bean.getPayment());
            SpannableString spannableString = new SpannableString(price);
            spannableString.setSpan(new RelativeSizeSpan(1.2f),0,price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceView.setText(spannableString);
            // INVISIBLE keeps the price's space for zero or negative payments, so the detail texts
            // stay aligned.
            if(bean.getPayment() > 0.00f){
                holder.priceView.setVisibility(View.VISIBLE);
            }else{
                holder.priceView.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // The list widget asks this for each group, so childList needs at least as many entries as
        // there are groups. A null entry gives 0.
        if(null!=childList && null != childList.get(groupPosition)){
            return childList.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return getGroupBean(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        // Zero when no group list was set.
        return null!= groups?groups.size():0;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent)
    {
        GroupDetailHolder holder = null;
        if(null == convertView){
            holder = new GroupDetailHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_list_group_item, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_payment_title);
            holder.contentView = (TextView)convertView.findViewById(R.id.tv_payment_detail);
            holder.paymentView = (TextView)convertView.findViewById(R.id.tv_payment_price);
            holder.subPaymentView = (TextView)convertView.findViewById(R.id.tv_payment_price_sub);
            convertView.setTag(holder);
        }else
        {
            holder=(GroupDetailHolder) convertView.getTag();
        }
        
        // Same banding as the child rows, keyed on the group index.
        if(groupPosition%2 != 0){
            convertView.setBackgroundColor(context.getResources().getColor(R.color.half_transparent0));
        }else{
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        
        OrderDetailListBean bean = getGroupBean(groupPosition);
        if(null != bean){
            //标题
            holder.titleView.setText(bean.getTitle());
            //内容
            holder.contentView.setText(bean.getContent());
            //钱
            String price = " ￥ " +  StringUtils.formatPrice(bean.getPayment());
            SpannableString spannableString = new SpannableString(price);
            // The span starts after the three-character " ￥ ", so only the amount is enlarged.
            spannableString.setSpan(new RelativeSizeSpan(1.2f)," ￥ ".length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.paymentView.setText(spannableString);
            // Any non-zero sub payment, including a negative one, is shown in red with " + " only
            // while the group is collapsed. Once the group is expanded, the summary is hidden.
            if(0.00f != bean.getSubPayment()){
                //是否展开
                if(!isExpanded){
                    String price2 = " + " + StringUtils.formatPrice(bean.getSubPayment());
                    SpannableString spannableString2 = new SpannableString(price2);
                    spannableString2.setSpan(new RelativeSizeSpan(1.2f),0, price2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString2.setSpan(new ForegroundColorSpan(Color.RED), 0, price2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.subPaymentView.setText(spannableString2);
                    holder.subPaymentView.setVisibility(View.VISIBLE);
                }else{
                    holder.subPaymentView.setVisibility(View.GONE);
                }
            }else{
                holder.subPaymentView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
    
    static class GroupDetailHolder{
        public TextView titleView;
        public TextView contentView;
        public TextView paymentView;
        public TextView subPaymentView;
    }
    static class ChildDetailHolder{
        public TextView detailView;
        public TextView priceView;
    }

}
