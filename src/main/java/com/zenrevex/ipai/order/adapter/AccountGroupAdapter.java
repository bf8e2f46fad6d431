/*
 * Backs a two-level list of account entries: each AccountGroup supplies a title row, and its
 * getChildAccount list supplies the entry rows. The list widget asks getGroupCount and
 * getChildrenCount for sizes, then getGroupView and getChildView for rows; both row kinds reuse a
 * holder stored in the row tag. Entry rows show a shortened name, a price coloured by whether the
 * entry is a remittance and, when present, one extra line per deduction. Group and child ids are
 * plain positions within their level.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.order.bean.AccountBean;
import com.zenrevex.ipai.order.bean.AccountGroup;
import com.zenrevex.ipai.order.bean.DeductMoney;

import java.util.ArrayList;
import java.util.List;

public class AccountGroupAdapter extends BaseExpandableListAdapter
{
    /**
     * Created once from the constructor's context and used for every inflation, including the
     * deduction lines.
     */
    private LayoutInflater inflater;
    // 数据集合
    private List<AccountGroup> groups = new ArrayList<AccountGroup>();
    private Context context;
    public AccountGroupAdapter(Context context, List<AccountGroup> groups)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (null != groups)
        {
            // A null list leaves the empty list in place, so groups is not null after
            // construction.
            this.groups = groups;
        }
    }

    /**
     * Ignores null and keeps the current list. It does not notify the list, so the caller has to
     * call notifyDataSetChanged for new groups to appear.
     */
    public void setGroups(List<AccountGroup> groups)
    {
       if(null!= groups){
           this.groups = groups;
       } 
    }
    
    @Override
    public Object getGroup(int groupPosition)
    {
        return getGroupBean(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent)
    {
        AccountGroupHolder holder = null;
        if (null == convertView)
        {
            holder = new AccountGroupHolder();
            convertView = inflater.inflate(
                    R.layout.order_account_list_group_item, null);
            holder.groupName = (TextView) convertView
                    .findViewById(R.id.tv_group_name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AccountGroupHolder) convertView.getTag();
        }
        convertView.setClickable(false);
        // The title comes from getGroupBean, which returns null for a position outside the list.
        holder.groupName.setText(getGroupBean(groupPosition).getTitle());
        return convertView;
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

    /**
     * 获取二级条目数量
     */
    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Returns 0 when the group or its child list is null, so such a group shows only its title
        // row.
        if (null != groups && null != groups.get(groupPosition)
                && null != groups.get(groupPosition).getChildAccount())
        {
            return groups.get(groupPosition).getChildAccount().size();
        }
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent)
    {
        AccountChildHolder holder = null;
        if (null == convertView)
        {
            holder = new AccountChildHolder();
            convertView = inflater.inflate(
                    R.layout.order_account_list_child_item, null);
            holder.titleView = ViewFinder.findView(convertView, R.id.tv_item_title);
            holder.priceView = ViewFinder.findView(convertView, R.id.tv_price);
            holder.deductLayout = (LinearLayout)ViewFinder.findView(convertView, R.id.ll_account_decuct);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AccountChildHolder) convertView.getTag();
        }
        AccountBean bean = getChildBean(groupPosition, childPosition);
        if (null != bean)
        {
            String title = bean.getName();
            if(StringUtils.isNotEmpty(title)){
                int length = title.length();
                // Names longer than 19 characters keep their first 13 and last 4 characters around
                // "...": a 25-character name becomes 13 + 3 + 4 = 20 characters. A name of exactly
                // 19 is shown whole, and an empty or null name becomes "无题".
                if(length > 19){
                    title = title.substring(0,13) + "..." + title.substring(length-4,length);
                }
            }else title = "无题";
            holder.titleView.setText(title);
            
            // The size span starts after the one-character "￥", so only the amount is scaled by
            // 1.3. The colour span covers the whole string: red for remittances and gray
            // otherwise.
            String price = "￥" + StringUtils.formatPrice(bean.getPrice());
            SpannableString spannableString = new SpannableString(price);
            spannableString.setSpan(new RelativeSizeSpan(1.3f), "￥".length(),price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(bean.isRemittance()){
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0,price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), 0,price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceView.setText(spannableString);
            
            //添加扣钱项
            if(null != bean.getDeductMoneys() && !bean.getDeductMoneys().isEmpty()){
                List<DeductMoney> deductMoneys = bean.getDeductMoneys();
                holder.deductLayout.setVisibility(View.VISIBLE);
                // A recycled row still holds the deduction lines of the entry it showed before, so
                // the container is cleared before adding; without this, lines would pile up on
                // each rebind.
                holder.deductLayout.removeAllViews();
                for(int i=0;i<deductMoneys.size();i++){
                   DeductMoney deductMoney = deductMoneys.get(i);
                   // Each deduction gets its own inflated line, showing its title and its price
                   // with a leading minus sign.
                   View view = inflater.inflate(R.layout.order_account_list_child_decuct_item, null);
                   if(null != view){
                       TextView titleTextView = (TextView)ViewFinder.findView(view, R.id.tv_deduct_info);
                       TextView priceTextView = (TextView)ViewFinder.findView(view, R.id.tv_deduct_price);
                       titleTextView.setText(deductMoney.getDeductTitle());
                       priceTextView.setText("-" + StringUtils.formatPrice(deductMoney.getDeductPrice()));
                       holder.deductLayout.addView(view);
                   }
                }
            }else{
                // Hiding the container when there are no deductions keeps a recycled row from
                // showing the lines of another entry.
                holder.deductLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    // 二级条目Holder
    class AccountChildHolder
    {
        TextView titleView;
        TextView priceView;
        LinearLayout deductLayout;
    }

    // 组条目Holder
    class AccountGroupHolder
    {
        TextView groupName;
    }

    /**
     * 获取二级条目Bean
     * 
     * @param groupPostion
     * @param childPostion
     * @return AccountBean
     */
    public AccountBean getChildBean(int groupPostion, int childPostion)
    {
        // Returns null when the group list, the group or its child list is null. The indexes
        // themselves are not range-checked here, so they must be valid positions.
        if (null == groups || null == groups.get(groupPostion)
                || null == groups.get(groupPostion).getChildAccount())
            return null;
        return (AccountBean) groups.get(groupPostion).getChildAccount()
                .get(childPostion);
    }

    /**
     * 获取组条目Bean
     * 
     * @param groupPostion
     * @return AccountGroup
     */
    public AccountGroup getGroupBean(int groupPostion)
    {
        // Positions below 0, or at or beyond the size, give null instead of an exception.
        if (null != groups && groups.size() > groupPostion && groupPostion >= 0)
        {
            try
            {
                return groups.get(groupPostion);
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                LogUtil.error("AccountExpandableListAdapter", e.toString());
            }
        }
        return null;
    }

}
