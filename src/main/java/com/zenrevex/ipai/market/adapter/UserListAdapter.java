/*
 * Turns a list of User items into two-line rows. The first line shows the working role with a
 * masked real name, the second the formatted personal service price, and a ViewHolder kept in the
 * view tag lets rows be reused.
 */
package com.zenrevex.ipai.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.RoleFormatter;
import com.zenrevex.ipai.meta.bean.User;

import java.util.List;

public class UserListAdapter extends BaseListAdapter<User> {

    public UserListAdapter(Context context, List<User> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null ;
        // New rows are inflated once and their TextViews cached in the tag; recycled rows take the
        // cached holder back.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflateView(R.layout.market_notice_team_list_item,
                    null);
            holder.name = ViewFinder.findView(convertView, R.id.tv_name);
            holder.price = ViewFinder.findView(convertView, R.id.tv_price);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        User bean = getItem(position);
        // For a null item the row keeps whatever text it showed before it was recycled.
        if (bean != null){
            String name = StringUtils.maskName(bean.getRealName());
            String roleStr = RoleFormatter.getWorkingRoleLabel(bean.getWorkingRole());
            // The role label comes first, giving "<role> / <masked name>".
            name = roleStr + " / " + name ;
            holder.name.setText(name);

            String priceStr = StringUtils.formatPrice(bean.getOffer());
            // The fixed Chinese label means "personal service price" and is placed before the
            // formatted offer.
            priceStr = "个人服务价格 / " + priceStr + "" ;
            holder.price.setText(priceStr);
        }
        return convertView;
    }

    static class ViewHolder{
        TextView name;
        TextView price;
    }

}
