/*
 * Shows a list of location names in single text rows, reusing each row's holder through the view
 * tag.
 */
package com.zenrevex.ipai.photos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.Location;

import java.util.List;

public class LocationAdapter extends BaseListAdapter<Location> {
	public LocationAdapter(Context context, List<Location> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocationViewHolder holder;
		if (convertView == null) {
			convertView = inflateView(R.layout.user_select_job_item, parent);
			holder = new LocationViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (LocationViewHolder) convertView.getTag();
		}
		Location item = getItem(position);
		// A null item leaves the row's text as it was last set.
		if (item != null) {
			holder.jobText.setText(item.getName());
		}
		return convertView;
	}

	static class LocationViewHolder {
		public TextView jobText;
		public LocationViewHolder(View view) {
			jobText = ViewFinder.findView(view, R.id.tv_job);
		}
	}
}
