/*
 * Shows goods to be rated and commented, one row each, with two display states chosen by editMode.
 * With editMode set, rows are read-only: the saved comment is shown, the rating bar only displays,
 * and the button reads "已评论". Otherwise each row toggles between a "写评论" state and an inline
 * editor through the bean's isEditComment flag. The click and rating listeners change the bean and
 * call notifyDataSetChanged, so getView redraws the row from the bean; all row state lives in the
 * GoodsCommentBean items.
 */
package com.zenrevex.ipai.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braledex.base.BaseApplication;
import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.order.bean.GoodsCommentBean;

import java.util.List;

public class GoodsCommentAdapter extends BaseListAdapter<GoodsCommentBean> {
	
	/**
	 * When true, getView uses the read-only display. The caller sets it and has to refresh the
	 * list for the change to show.
	 */
	private boolean editMode = false;

	public GoodsCommentAdapter(Context context, List<GoodsCommentBean> dataList) {
		super(context, dataList);
	}
	
	public void setEditMode(boolean editMode){
		this.editMode = editMode;
	}
	
	public boolean isEditMode(){ return editMode;}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentHolder holder = null;
		if (null == convertView) {
			holder = new CommentHolder();
			convertView = inflateView(R.layout.order_make_comment_list_item, null);
			holder.avatar = ViewFinder.findView(convertView, R.id.iv_header);
			holder.nameView = ViewFinder.findView(convertView, R.id.tv_goods_name);
			holder.ratingBar = ViewFinder.findView(convertView, R.id.ratingbar);
			holder.gradeView = ViewFinder.findView(convertView, R.id.tv_grade);
			holder.writeCommentView = ViewFinder.findView(convertView, R.id.tv_write_comment);
			holder.commentContainer = ViewFinder.findView(convertView, R.id.ll_comment_content);
			holder.editContainer = ViewFinder.findView(convertView, R.id.ll_et_comment);
			holder.commentView = ViewFinder.findView(convertView, R.id.tv_comment_content);
			holder.commentEdit = ViewFinder.findView(convertView, R.id.et_comment);
			holder.okView = ViewFinder.findView(convertView, R.id.tv_ok);
			holder.dividerView = ViewFinder.findView(convertView, R.id.view_line_h);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		GoodsCommentBean bean = getItem(position);
		if (null != bean) {
			
			if (StringUtils.isNotEmpty(bean.getIconUrl())) {
				// Loads through the application's bitmap cache; CommentImageCallback sets the
				// scale type on success or on failure.
				BaseApplication.getInstance().getBitmapCache().display(holder.avatar, bean.getIconUrl(), new CommentImageCallback(this));
			}
			holder.nameView.setText(bean.getName());
			holder.ratingBar.setRating(bean.getGrade());
			holder.gradeView.setText(bean.getGradeStr());
			if(isEditMode()){//只显示内容
				holder.editContainer.setVisibility(View.GONE);//编辑框不显示
				if(StringUtils.isNotEmpty(bean.getComment())){
					holder.commentContainer.setVisibility(View.VISIBLE);
					holder.commentView.setVisibility(View.VISIBLE);//内容直接显示
					holder.commentView.setText(bean.getComment());
				}else holder.commentContainer.setVisibility(View.GONE);
				
				// setIsIndicator makes the bar display-only, so the grade cannot be changed in
				// this state.
				holder.ratingBar.setClickable(false);
				holder.ratingBar.setIsIndicator(true);				
				
				holder.writeCommentView.setText("已评论");
				holder.writeCommentView.setClickable(false);
				holder.writeCommentView.setBackgroundColor(context.getResources().getColor(R.color.white));
				holder.writeCommentView.setTextColor(context.getResources().getColor(R.color.grey));
			}else{
				holder.writeCommentView.setClickable(true);
				// Listeners are created on each bind with the current position, because the row
				// view may be recycled for another item.
				if (bean.isEditComment()) {
					holder.writeCommentView.setText("取消");
					// The divider is hidden while the editor is open and shown again in the "写评论"
					// state.
					holder.dividerView.setVisibility(View.GONE);
					holder.writeCommentView.setOnClickListener(new CancelCommentListener(position));
					
					holder.commentContainer.setVisibility(View.VISIBLE);
					holder.editContainer.setVisibility(View.VISIBLE);
					holder.commentView.setVisibility(View.GONE);//内容不显示
					holder.okView.setOnClickListener(new SaveCommentListener(position,holder.commentEdit));
					
					// The box is filled when there is a non-empty comment, and cleared otherwise.
					if (StringUtils.isNotEmpty(bean.getComment())) {
						holder.commentEdit.setText(bean.getComment());
					} else {
						holder.commentEdit.setText("");
					}
				} else {
					holder.writeCommentView.setText("写评论");
					holder.dividerView.setVisibility(View.VISIBLE);
					holder.writeCommentView.setOnClickListener(new EditCommentListener(position));
					
					// Both containers are hidden first, then only the comment block is shown again
					// if a saved comment exists, so the text appears without the editor.
					holder.commentContainer.setVisibility(View.GONE);
					holder.editContainer.setVisibility(View.GONE);
					if(StringUtils.isNotEmpty(bean.getComment())){
						holder.commentContainer.setVisibility(View.VISIBLE);
						holder.commentView.setVisibility(View.VISIBLE);//内容直接显示
						holder.commentView.setText(bean.getComment());
					}
				}
				// Attached in both non-read-only states, so the user can change the grade whether
				// or not the editor is open.
				holder.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, position));
			}
		}
		return convertView;
	}

	static class CommentHolder {
		ImageView avatar;
		TextView nameView;
		RatingBar ratingBar;
		TextView gradeView;
		TextView writeCommentView;
		LinearLayout commentContainer;
		LinearLayout editContainer;
		TextView commentView;
		EditText commentEdit;
		TextView okView;
		View dividerView;
	}
	
	/**
	 * Opens the editor for its row by flagging the bean; the redraw then shows the edit box filled
	 * with any saved comment.
	 */
	private class EditCommentListener implements View.OnClickListener{
		private int position = 0;
		public EditCommentListener(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			getItem(position).setIsEditComment(true);
			notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Reads the edit box captured at bind time, trims it and stores it as the comment. A box
	 * holding only spaces therefore saves an empty comment, and the row then shows no comment
	 * block.
	 */
	private class SaveCommentListener implements View.OnClickListener{
		private int position = 0;
		private EditText editText;
		public SaveCommentListener(int position,EditText editText){
			this.position = position;
			this.editText = editText;
		}
		@Override
		public void onClick(View v) {
			getItem(position).setIsEditComment(false);
			getItem(position).setComment(editText.getText().toString().trim());
			notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Closes the editor without reading the box, so typed text is dropped and the saved comment is
	 * kept.
	 */
	private class CancelCommentListener implements View.OnClickListener{
		private int position = 0;
		public CancelCommentListener(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			getItem(position).setIsEditComment(false);
			notifyDataSetChanged();
		}
		
	}
	
}
