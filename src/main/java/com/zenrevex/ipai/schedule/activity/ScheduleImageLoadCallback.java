/*
 * Loads images into ImageViews on the schedule screen with xUtils: a completed load is cropped to
 * fill the view, while a failed load centres the fallback drawable inside the view.
 */
package com.zenrevex.ipai.schedule.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.braledex.base.common.utils.StringUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class ScheduleImageLoadCallback extends BitmapLoadCallBack<ImageView> {

	final ScheduleActivity activity;

	ScheduleImageLoadCallback(ScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		// A completed load is applied only when view, URI and bitmap are all present; otherwise
		// the view is left as it was.
		if (container != null && StringUtils.isNotEmpty(uri) && bitmap != null) {
			container.setScaleType(ImageView.ScaleType.CENTER_CROP);
			container.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
		container.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		setDrawable(container, drawable);
	}
}
