/*
 * Toggles the tapped cell first, then checks the new selected count against maxCount.
 */
package com.braledex.base.common.photo.activity;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final CustomGalleryActivity activity;

	GalleryItemClickListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		activity.adapter.toggleSelection(view, position);
		int selectedCount = activity.adapter.getSelectedItems().size();
		// With a limit of 10 and 10 cells selected, tapping an unselected cell makes 11, so the
		// toggle is undone and a toast is shown. Tapping a selected cell instead drops the count
		// to 9 and the title updates.
		if (selectedCount <= activity.maxCount) {
			activity.titleBar.getRightText().setText("完成(" + selectedCount + "/" + activity.maxCount + ")");
		} else {
			// over the limit: undo the toggle
			activity.adapter.toggleSelection(view, position);
			activity.showToast("一次最多可以选择" + activity.maxCount + "张作品");
		}
	}
}
