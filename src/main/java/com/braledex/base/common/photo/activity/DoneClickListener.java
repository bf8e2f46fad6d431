/*
 * Handles the done button: copies the paths of the selected cells, in grid order, into a String[]
 * under "all_path", sets RESULT_OK and finishes. BasePhotoActivity reads that array for request
 * 114.
 */
package com.braledex.base.common.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.braledex.base.common.photo.bean.PhotoSelection;

import java.util.ArrayList;

class DoneClickListener implements View.OnClickListener {
	final CustomGalleryActivity activity;

	DoneClickListener(CustomGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArrayList<PhotoSelection> selected = activity.adapter.getSelectedItems();
		String[] selectedPaths = new String[selected.size()];
		for (int i = 0; i < selectedPaths.length; i++) {
			selectedPaths[i] = selected.get(i).path;
		}
		Intent mIntent = new Intent().putExtra("all_path", selectedPaths);
		activity.setResult(Activity.RESULT_OK, mIntent);
		activity.defaultFinish();
	}
}
