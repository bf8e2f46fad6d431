/*
 * Decodes local image files into Bitmaps, optionally sampled down against the screen size from
 * BaseApplication.
 */
package com.braledex.base.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.braledex.base.BaseApplication;
import com.lidroid.xutils.HttpUtils;

/**
 * Local images. Image addresses are built by ImageUrlUtils.
 */
public class ImageUtils {

	/** Called after login with the application's HttpUtils; the screen size comes from BaseApplication. */
	public static void init(Context context, HttpUtils httpUtils) {
	}

	/** Decodes an image file; fitScreen samples it down by powers of two while it still covers the screen. */
	public static Bitmap loadBitmap(String path, boolean fitScreen) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (fitScreen) {
			options.inJustDecodeBounds = true;
			// The bounds-only pass reads the width and height without allocating pixels.
			BitmapFactory.decodeFile(path, options);
			BaseApplication app = BaseApplication.getInstance();
			int sample = 1;
			// Doubles the sample while half the current sampled size still covers the screen on
			// both axes. A 4320x7680 image on a 1080x1920 screen stops at 4, which decodes to
			// 1080x1920.
			while (options.outWidth / (sample * 2) >= app.getScreenWidth() && options.outHeight / (sample * 2) >= app.getScreenHeight()) {
				sample *= 2;
			}
			options.inSampleSize = sample;
			options.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeFile(path, options);
	}
}
