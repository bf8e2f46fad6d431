/*
 * Shows a list of group names in white text, each row 48 dp high, and reuses rows through a holder
 * stored in the view tag.
 */
package com.zenrevex.ipai.photos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.zenrevex.ipai.R;

import java.util.List;

/**
 * 分组名称列表
 */
public class GroupNameAdapter extends BaseListAdapter<String> {
    public GroupNameAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupNameHolder holder;
        if (convertView == null) {
            holder = new GroupNameHolder();
            // The row is inflated without a parent, so its height is set below with explicit list
            // layout params.
            convertView = inflateView(R.layout.photo_group_name_item,null);
            // 48 dp becomes pixels through the screen density, for example 48 × 3.0 = 144 px.
            float scale = context.getResources().getDisplayMetrics().density;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (48 * scale));
            convertView.setLayoutParams(params);

            holder.nameText = (TextView) findView(convertView,R.id.tv_photo_group_name);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
            convertView.setTag(holder);
        } else {
            // Recycled rows already carry their holder, so only the text changes.
            holder = (GroupNameHolder) convertView.getTag();
        }
        String name = getItem(position);
        holder.nameText.setText(name);
        return convertView;
    }

    class GroupNameHolder {
        TextView nameText;
    }
}
