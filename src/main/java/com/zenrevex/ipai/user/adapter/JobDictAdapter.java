/*
 * Adapter that shows each dictionary pair's value as a text row, using the same row layout and
 * text view as JobAdapter and the same holder-in-tag recycling.
 */
package com.zenrevex.ipai.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.DataDict;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;

import java.util.List;

public class JobDictAdapter extends BaseListAdapter<DataDict.DicPair> {

    public JobDictAdapter(Context context, List<DataDict.DicPair> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JobDictViewHolder holder;

        if (convertView == null) {
            convertView = inflateView(R.layout.user_select_job_item, parent);
            holder = new JobDictViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (JobDictViewHolder) convertView.getTag();
        }

        DataDict.DicPair dicPair = getItem(position);
        // Shows the pair's value rather than its key, and unlike the other adapters it reads the
        // item without a null check.
        holder.text.setText(dicPair.getValue());

        return convertView;
    }

    static class JobDictViewHolder {
        public TextView text;

        public JobDictViewHolder(View view) {
            text = ViewFinder.findView(view, R.id.tv_job);
        }
    }
}
