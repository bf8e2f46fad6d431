/*
 * Adapter for AdeptBean rows, each a name with a checkbox, where the selection lives in each
 * bean's flag rather than in the views. Clicks go through AdeptClickListener to setItemSelected,
 * and getSelectedItems collects the flagged beans.
 */
package com.zenrevex.ipai.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.user.bean.AdeptBean;

import java.util.ArrayList;
import java.util.List;

public class AdeptSelectAdapter extends BaseListAdapter<AdeptBean> {

    public AdeptSelectAdapter(Context context, List<AdeptBean> dataList) {
        super(context, dataList);
    }

    /**
     * Clears every flag before setting the chosen one, so it acts as single choice: with row 0
     * selected, selecting row 2 clears 0 and sets 2, while passing false for the selected row 2
     * leaves no row selected.
     */
    public void setItemSelected(int position, boolean selected) {
        clearSelection();

        AdeptBean bean = getItem(position);
        if (bean != null) {
            bean.setIsSelected(selected);
        }

        notifyDataSetChanged();
    }

    /**
     * Changes only the beans and does not refresh the views, so callers other than setItemSelected
     * must call notifyDataSetChanged themselves.
     */
    public void clearSelection() {
        for (AdeptBean bean : getDataList()) {
            if (bean.isSelected()) {
                bean.setIsSelected(false);
            }
        }
    }

    /**
     * Returns a new list in data order; it is empty when nothing is flagged.
     */
    public List<AdeptBean> getSelectedItems() {
        List<AdeptBean> dataList = new ArrayList<>();

        for (AdeptBean bean : getDataList()) {
            if (bean.isSelected()) {
                dataList.add(bean);
            }
        }

        return dataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdeptViewHolder holder;

        if (convertView == null) {
            convertView = inflateView(R.layout.user_select_adept_item, parent);
            holder = new AdeptViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AdeptViewHolder) convertView.getTag();
        }

        AdeptBean bean = getItem(position);
        if (bean != null) {
            holder.text.setText(bean.getName());
            // The checkbox state is set from the bean on every bind, so a recycled row shows this
            // bean's flag and not the one from its previous row.
            holder.checkBox.setChecked(bean.isSelected());
            holder.checkBox.setOnClickListener(new AdeptClickListener(this, position, bean));
        }

        return convertView;
    }

    static class AdeptViewHolder {
        public TextView text;
        public CheckBox checkBox;

        public AdeptViewHolder(View view) {
            text = ViewFinder.findView(view, R.id.tv_item);
            checkBox = ViewFinder.findView(view, R.id.cb_select);
        }
    }
}
