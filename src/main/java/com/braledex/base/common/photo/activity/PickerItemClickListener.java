/*
 * Routes taps on BasePhotoActivity's grid. While uploading only a toast is shown, a tap on the add
 * cell opens a picker, and any other tap goes to onItemPicked.
 */
package com.braledex.base.common.photo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.braledex.base.common.photo.bean.ImageObject;

import java.util.ArrayList;

class PickerItemClickListener implements AdapterView.OnItemClickListener {
	final BasePhotoActivity activity;

	PickerItemClickListener(BasePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (!activity.uploading) {
			ArrayList<ImageObject> dataList = (ArrayList<ImageObject>) activity.adapter.getDataList();
			ImageObject item = ((ImageObject) parent.getAdapter().getItem(position));
			if (item != null) {
				// the last cell is the add-photo button
				if ((position == dataList.size() - 1 && dataList.size() < 10) || (dataList.size() == 10 && "camera_default".equals(item.getPath()))) {
					if (activity.singleChoice) {
						activity.showChooser();
					} else {
						activity.openGalleryPicker();
					}
				} else {
					activity.onItemPicked(position, item, activity.adapter.getDataList());
				}
			}
		} else {
			activity.showToast("正在上传图片");
		}
	}
}
