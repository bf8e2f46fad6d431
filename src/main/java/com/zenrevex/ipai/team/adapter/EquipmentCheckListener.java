/*
 * Flips one equipment item's selected flag on click and redraws the whole list, so the checkbox is
 * set from the model on the next bind.
 */
package com.zenrevex.ipai.team.adapter;

import android.view.View;

import com.zenrevex.ipai.meta.bean.Equipment;

class EquipmentCheckListener implements View.OnClickListener{
	final EquipmentSelectAdapter adapter;
	final Equipment equipment;
	EquipmentCheckListener(EquipmentSelectAdapter adapter, Equipment equipment){
		this.adapter = adapter;
		this.equipment = equipment;
	}
	
	@Override
    public void onClick(View v) {
		equipment.setIsSelected(!equipment.isSelected());
		adapter.notifyDataSetChanged();
	}
}
