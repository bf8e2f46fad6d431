/*
 * Shows equipment as a multi-select list: each row has a name and a checkbox mirroring the item's
 * selected flag, toggled through EquipmentCheckListener. In read-only mode checkboxes are hidden
 * and no click listener is bound. setReadOnly does not redraw, so rows already bound keep their
 * look until the list is refreshed.
 */
package com.zenrevex.ipai.team.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braledex.base.common.base.BaseListAdapter;
import com.braledex.base.common.widget.ViewFinder;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.meta.bean.Equipment;

import java.util.ArrayList;
import java.util.List;

public class EquipmentSelectAdapter extends BaseListAdapter<Equipment> {

	private boolean readOnly = false;

	public EquipmentSelectAdapter(final Context context, final List<Equipment> objects) {
		super(context, objects);
	}

	/**
	 * Unlike AddMemberAdapter, other items keep their flags, so several can be selected at once.
	 */
	public void setItemSelected(final int position, boolean flag) {
		final Equipment item = getItem(position);
		if (item != null) {
			item.setIsSelected(flag);
		}
		notifyDataSetChanged();
	}
	
	public void setReadOnly(boolean flag) {
		readOnly = flag;
	}

	/**
	 * Returns a new list in data order, empty when nothing is selected.
	 */
	public List<Equipment> getSelectedItems() {
		final List<Equipment> selectedEquipments = new ArrayList<Equipment>();
		for (Equipment equipment : this.getDataList()) {
			if (equipment.isSelected()) {
				selectedEquipments.add(equipment);
			}
		}
		return selectedEquipments;
	}

	public boolean isReadOnly() {
		return readOnly;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EquipmentViewHolder holder = null;

		if (convertView == null) {
			convertView = inflateView(R.layout.user_select_adept_item, parent);
			holder = new EquipmentViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (EquipmentViewHolder) convertView.getTag();
		}
		final Equipment item = getItem(position);
		if (item != null) {
			holder.nameView.setText(item.getName());
			holder.checkBox.setVisibility(View.VISIBLE);
			// setChecked does not fire an OnClickListener, so syncing the box here does not toggle
			// the item.
			holder.checkBox.setChecked(item.isSelected());
			if(!readOnly){
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setClickable(true);
				holder.checkBox.setOnClickListener(new EquipmentCheckListener(this, item));
			}else{
				// Hidden and non-clickable, so a listener left on this recycled view by an earlier
				// bind cannot fire.
				holder.checkBox.setVisibility(View.GONE);
				holder.checkBox.setClickable(false);
			}
		}
		return convertView;
	}
	
	/**
	 * Looks up both row views once, at inflation, in its constructor.
	 */
	static class EquipmentViewHolder {
		public TextView nameView;
		public CheckBox checkBox;

		public EquipmentViewHolder(View convertView) {
			nameView = ViewFinder.findView(convertView, R.id.tv_item);
			checkBox = ViewFinder.findView(convertView, R.id.cb_select);
		}
	}
}
