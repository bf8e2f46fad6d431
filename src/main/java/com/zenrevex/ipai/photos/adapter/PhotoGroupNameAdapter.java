/*
 * Shows group names as list rows, left-aligning the names in selection mode and giving the row at
 * selectedPosition a translucent background. Binding that row also stores its payload through
 * setSelectedPayload, so selectedPayload follows whichever item was last bound at that position.
 */
package com.zenrevex.ipai.photos.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.response.PhotoGroupNamesResp;

import java.util.List;

public class PhotoGroupNameAdapter extends
		BaseListAdapter<PhotoGroupNamesResp.PayLoad> {

	private boolean selectionMode = false;
	/**
	 * -1 matches no position, so every row gets the transparent background while it holds.
	 */
	private int selectedPosition = -1;
	private PhotoGroupNamesResp.PayLoad selectedPayload;
	
	public PhotoGroupNameAdapter(Context context,
			List<PhotoGroupNamesResp.PayLoad> dataList) {
		super(context, dataList);
	}
	
	public void setSelectedPayload(PhotoGroupNamesResp.PayLoad selectedPayload) {
		this.selectedPayload = selectedPayload;
	}

	public void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
	}
	
	public boolean getSelectionMode() {
		return selectionMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NameViewHolder holder = null;
		// A recycled view reuses the holder kept in its tag.
		if (convertView == null) {
			convertView = inflateView(R.layout.photo_group_name_item, parent);
			holder = new NameViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (NameViewHolder) convertView.getTag();
		}
		PhotoGroupNamesResp.PayLoad name = getItem(position);
		if (name != null) {
			if(StringUtils.isNotEmpty(name.getName())){
				holder.nameView.setText(name.getName());
			}
			// Selection mode affects only the text alignment here.
			if(getSelectionMode()){
				holder.nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}
			
			// The background is set in both branches so a recycled view does not keep another
			// row's tint.
			if(selectedPosition == position){
				convertView.setBackgroundColor(context.getResources().getColor(R.color.translucence));
				// Drawing the selected row also records its payload as a side effect.
				setSelectedPayload(name);
			}else{
				convertView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}
		}
		return convertView;
	}
	
	static class NameViewHolder{
		public TextView nameView;
		
		public NameViewHolder(View view) {
			nameView = ViewFinder.findView(view, R.id.tv_photo_group_name);
		}
	}
}
