/*
 * Shows a list of strings, one per row, using the item layout for each row and reusing a recycled
 * row view when one is passed in.
 */
package com.zenrevex.ipai.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.zenrevex.ipai.R;

import java.util.List;

/**
 * Reminder lines of the offer dialog (the team's free and working messages), one text per row.
 */
public class ReminderAdapter extends BaseListAdapter<String> {

    public ReminderAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when there is no recycled row; the text is set on every call so a reused
        // row never shows the line it held before.
        if (convertView == null) {
            convertView = inflateView(R.layout.market_notice_reminder_item, null);
        }
        ((TextView) findView(convertView, R.id.tv_item)).setText(getItem(position));
        return convertView;
    }
}
