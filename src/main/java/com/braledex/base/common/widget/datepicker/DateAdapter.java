/*
 * Binds each DateItem of the quick-selection grid to a radio button that shows the item's text and
 * checked state. Rows are recycled through a ViewHolder stored as the view's tag, so each new view
 * is inflated and its button looked up only once.
 */
package com.braledex.base.common.widget.datepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.braledex.base.R;
import com.braledex.base.common.base.BaseListAdapter;

import java.util.List;

public class DateAdapter extends BaseListAdapter<DateItem> {

    public DateAdapter(Context context, List<DateItem> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflateView(R.layout.date_adapter_layout, null);
            holder.radioButton = (RadioButton) findView(convertView, R.id.rb_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DateItem item = getItem(position);
        // A null item leaves the view as it was inflated or recycled, with nothing bound to it.
        if (item == null) return convertView;

        holder.radioButton.setText(item.getText());
        holder.radioButton.setChecked(item.isChecked());
        return convertView;
    }

    static class ViewHolder {
        RadioButton radioButton;
    }
}
