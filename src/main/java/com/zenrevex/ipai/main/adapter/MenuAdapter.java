/*
 * Fills each home menu cell from a MenuItem2 with its icon, title and description, reusing the
 * cell the grid recycles when there is one.
 */
package com.zenrevex.ipai.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.main.model.MenuItem2;

import java.util.List;

/**
 * 首页菜单: 图标, 标题和说明
 */
public class MenuAdapter extends BaseListAdapter<MenuItem2> {

    public MenuAdapter(Context context, List<MenuItem2> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when the grid has none to recycle; a recycled cell already
        // holds the three child views and is just refilled below.
        if (convertView == null) {
            convertView = inflateView(R.layout.main_menu_item, parent);
        }
        MenuItem2 item = getItem(position);
        ((ImageView) findView(convertView, R.id.iv_menu_icon)).setImageResource(item.getIconRes());
        ((TextView) findView(convertView, R.id.tv_menu_title)).setText(item.getTitle());
        ((TextView) findView(convertView, R.id.tv_menu_desc)).setText(item.getDescription());
        return convertView;
    }
}
