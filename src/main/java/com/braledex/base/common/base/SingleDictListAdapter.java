/*
 * Adapter for dictionary items that shows only each name, in a 50 dp tall row, and highlights the
 * entry matching selectedName. Compact mode centers the text and drops its padding; otherwise the
 * text uses text_size_small.
 */
package com.braledex.base.common.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.braledex.base.R;
import com.braledex.base.common.utils.Dictitem;
import com.braledex.base.common.utils.StringUtils;

import java.util.List;

/**
 * 弹出窗口列表adapter.
 * 
 */
public class SingleDictListAdapter extends BaseListAdapter<Dictitem> {

	private String selectedName;

	/**
	 * Fixed at construction, and applied to a row only when that row is first inflated.
	 */
	private boolean compact;

	public SingleDictListAdapter(Context context, List<Dictitem> datas,
			boolean compact) {
		super(context, datas);
		this.compact = compact;
	}

	public void setSelectedName(String selectedName) {
		this.selectedName = selectedName;
	}

	public String getSelectedName() {
		return selectedName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingleDictItemViewHolder holder = null;
		if (convertView == null) {
			holder = new SingleDictItemViewHolder();
			convertView = inflateView(R.layout.base_popupwin_list_item, null);
			// The row height is 50 dp in pixels: density 2.0 gives 100 px and 1.5 gives 75 px, and
			// the cast drops any fraction.
			float dpScale = context.getResources().getDisplayMetrics().density;
			convertView
					.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.FILL_PARENT,
							(int) (50 * dpScale)));
			holder.nameView = findView(convertView, R.id.tv_item);
			if (compact) {
				holder.nameView.setGravity(Gravity.CENTER);
				holder.nameView.setPadding(0, 0, 0, 0);
			} else {
				// The size is given in raw pixels because getDimension already returns a pixel
				// value.
				holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
						.getResources().getDimension(R.dimen.text_size_small));
			}
			convertView.setTag(holder);
		} else {
			holder = (SingleDictItemViewHolder) convertView.getTag();
		}
		holder.nameView.setText(getItem(position).getDictname());
		// The color is reset on every bind. lable_text_color is the default; content_text_color
		// applies only when selectedName is non-empty and equals this item's name.
		int color = context.getResources().getColor(R.color.lable_text_color);
		if (StringUtils.isNotEmpty(getSelectedName())
				&& getItem(position).getDictname().equals(getSelectedName())) {
			color = context.getResources().getColor(R.color.content_text_color);
		}
		holder.nameView.setTextColor(color);
		return convertView;
	}

	class SingleDictItemViewHolder {
		TextView nameView;
	}
}
