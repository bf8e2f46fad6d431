/*
 * Adapter for dictionary items that shows each item's name and number. The item whose name equals
 * selectedName is drawn in a different color.
 */
package com.braledex.base.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braledex.base.R;
import com.braledex.base.common.utils.Dictitem;
import com.braledex.base.common.utils.StringUtils;

import java.util.List;

/**
 * 弹出窗口列表adapter.
 * 
 */
public class DictListAdapter extends BaseListAdapter<Dictitem> {

	/**
	 * Name to highlight; a null or empty value highlights nothing.
	 */
	private String selectedName;

	public DictListAdapter(Context context, List<Dictitem> datas) {
		super(context, datas);
	}
	
	public void setSelectedName(String selectedName) {
		this.selectedName = selectedName;
	}
	
	public String getSelectedName() {
		return selectedName;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DictItemViewHolder holder = null;
		// Rows are recycled. A new row is inflated and its two text views are cached in a holder
		// stored as the tag; a reused row takes its holder back from the tag.
		if (convertView == null) {
			holder = new DictItemViewHolder(); 
			convertView = inflateView(R.layout.base_popupwin_num_list_item, null);
			holder.nameView = findView(convertView, R.id.tv_item);
			holder.numView = findView(convertView, R.id.tv_item_num);		
			convertView.setTag(holder);
		} else {
			holder = (DictItemViewHolder) convertView.getTag();
		}
		
		Dictitem item = getItem(position);
		if (item != null) {
			holder.nameView.setText(item.getDictname());
			holder.numView.setText(item.getNum());
			
			// The color is set on every bind, so a recycled row that was highlighted gets reset.
			// lable_text_color is the default; only a non-empty selectedName that exactly matches
			// the item's name switches to content_text_color.
			int color = context.getResources().getColor(R.color.lable_text_color); 
			if (StringUtils.isNotEmpty(getSelectedName())
					&& item.getDictname().equals(getSelectedName())) {
				color = context.getResources().getColor(R.color.content_text_color); 
			}
			holder.nameView.setTextColor(color);
			holder.numView.setTextColor(color);
		}
		
		return convertView;
	}

	class DictItemViewHolder {
		TextView nameView;
		TextView numView;
	}
}
