/*
 * Handles a click on one job row's checkbox: it flips that job's selected flag and asks the owning
 * adapter to redraw, so the checkbox is re-read from the bean.
 */
package com.zenrevex.ipai.market.adapter;

import android.view.View;

import com.zenrevex.ipai.market.bean.JobBean;

class JobSelectListener implements View.OnClickListener {
	final JobSelectAdapter adapter;
	final JobBean item;

	JobSelectListener(JobSelectAdapter adapter, JobBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.setIsSelected(!item.isSelected());
		adapter.notifyDataSetChanged();
	}
}
