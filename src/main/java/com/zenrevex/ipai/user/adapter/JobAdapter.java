/*
 * Adapter that shows each job entry from the job response payload as a single text row, reusing
 * recycled views through a holder stored in the view's tag.
 */
package com.zenrevex.ipai.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.response.JobResp;

import java.util.List;

public class JobAdapter extends BaseListAdapter<JobResp.Payload.Content> {

    public JobAdapter(Context context, List<JobResp.Payload.Content> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JobViewHolder holder;

        // A new view and holder are made only when there is no view to recycle; otherwise the
        // holder saved in the tag skips the view lookups.
        if (convertView == null) {
            convertView = inflateView(R.layout.user_select_job_item, parent);
            holder = new JobViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (JobViewHolder) convertView.getTag();
        }

        JobResp.Payload.Content content = getItem(position);
        if (content != null) {
            // Only the entry's name is shown in the row.
            holder.text.setText(content.getName());
        }

        return convertView;
    }

    static class JobViewHolder {
        public TextView text;

        public JobViewHolder(View view) {
            text = ViewFinder.findView(view, R.id.tv_job);
        }
    }
}
