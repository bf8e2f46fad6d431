/*
 * List adapter that shows address strings, one row each with a delete icon. Rows reuse recycled
 * views through a holder kept in the view's tag. Tapping an icon hands off to
 * AddressDeleteListener, which removes that entry and refreshes the list.
 */
package com.zenrevex.ipai.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;

import java.util.List;

public class AddressSelectAdapter extends BaseListAdapter<String> {

    public AddressSelectAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;

        if (convertView == null) {
            convertView = inflateView(R.layout.user_selected_address_item, parent);
            holder = new AddressViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        String text = getItem(position);
        if (StringUtils.isNotEmpty(text)) {
            holder.text.setText(text);
            // A fresh listener is attached on every bind because the position it captures shifts
            // after any removal; the refresh that follows a delete rebinds each row with its new
            // position.
            holder.deleteIcon.setOnClickListener(new AddressDeleteListener(this, position));
        }

        return convertView;
    }

    static class AddressViewHolder {
        public TextView text;
        public ImageView deleteIcon;

        public AddressViewHolder(View view) {
            text = ViewFinder.findView(view, R.id.tv_text);
            deleteIcon = ViewFinder.findView(view, R.id.iv_delete);
        }
    }
}
