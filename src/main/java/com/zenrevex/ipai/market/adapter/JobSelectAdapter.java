/*
 * Shows jobs as rows with a name and a checkbox, and keeps the selection state on each JobBean
 * itself. applySelected copies an earlier selection onto the list by key. Each checkbox click
 * flips its own job through JobSelectListener, and getSelectedJobs reads the flags back out in
 * list order. Every change ends in notifyDataSetChanged, so visible rows redraw from the beans.
 */
package com.zenrevex.ipai.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.market.bean.JobBean;
import com.zenrevex.ipai.market.bean.JobSelectedBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobSelectAdapter extends BaseListAdapter<JobBean> {

	public JobSelectAdapter(Context context, List<JobBean> dataList) {
		super(context, dataList);
	}

	// Marks every job whose key is contained in the given selection as selected.
	public void applySelected(JobSelectedBean selectedBean) {
		// A null selection or a null job list leaves the adapter untouched, without a redraw.
		// Matching only sets flags to true, so a job already selected stays selected even when its
		// key is not in the given selection.
		if (selectedBean != null && selectedBean.getJobBeans() != null) {
			List<JobBean> selectedBeans = selectedBean.getJobBeans();
			// Keys go into a map so that each list item is matched by a single lookup. Duplicate
			// keys in the selection collapse into one entry, which does not change which items get
			// flagged.
			Map<String, JobBean> map = new HashMap<String, JobBean>();
			for (JobBean item : selectedBeans) {
				map.put(item.getKey(), item);
			}
			for (JobBean item : getDataList()) {
				if (map.get(item.getKey()) != null) {
					item.setIsSelected(true);
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Builds a new list on each call, in adapter order, from the isSelected flags; it is empty
	 * when nothing is selected.
	 */
	public List<JobBean> getSelectedJobs() {
		List<JobBean> list = new ArrayList<JobBean>();
		for (JobBean job : getDataList()) {
			if (job.isSelected()) {
				list.add(job);
			}
		}
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JobHolder holder = null;
		if (convertView == null) {
			convertView = inflateView(R.layout.user_select_adept_item, parent);
			holder = new JobHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (JobHolder) convertView.getTag();
		}
		JobBean item = getItem(position);
		if (item != null) {
			holder.nameText.setText(item.getName());
			holder.checkBox.setChecked(item.isSelected());
			// A new listener is bound on every bind, so a recycled checkbox always toggles the job
			// its row now shows, not the job it showed before.
			holder.checkBox.setOnClickListener(new JobSelectListener(this, item));
		}
		return convertView;
	}

	static class JobHolder {
		public TextView nameText;
		public android.widget.CheckBox checkBox;

		public JobHolder(View view) {
			nameText = ViewFinder.findView(view, R.id.tv_item);
			checkBox = ViewFinder.findView(view, R.id.cb_select);
		}
	}
}
