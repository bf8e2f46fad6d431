/*
 * Keeps a goods comment's grade in step with its rating bar. Each change stores the new rating and
 * the matching grade text from GoodsCommentMapper in the row's bean, then redraws the list so the
 * grade label updates.
 */
package com.zenrevex.ipai.order.adapter;

import android.widget.RatingBar;

import com.zenrevex.ipai.order.mapper.GoodsCommentMapper;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	
	final GoodsCommentAdapter adapter;
	final int position;
	
	RatingChangeListener(GoodsCommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		adapter.getItem(position).setGrade(rating);
		adapter.getItem(position).setGradeStr(GoodsCommentMapper.gradeText(rating));
		adapter.notifyDataSetChanged();
	}
}
