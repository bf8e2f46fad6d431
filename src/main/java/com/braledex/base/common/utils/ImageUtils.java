package com.braledex.base.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.lidroid.xutils.HttpUtils;

/**
 * Local images. Image addresses are built by ImageUrlUtils.
 */
public class ImageUtils {

	private static Context context;

	/** Called after login with the application's HttpUtils; only the context is kept. */
	public static void init(Context context, HttpUtils httpUtils) {
		ImageUtils.context = context.getApplicationContext();
	}

	/** Decodes an image file; fitScreen samples it down by powers of two while it still covers the screen. */
	public static Bitmap loadBitmap(String path, boolean fitScreen) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (fitScreen) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			DisplayMetrics screen = (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
			int sample = 1;
			while (options.outWidth / (sample * 2) >= screen.widthPixels && options.outHeight / (sample * 2) >= screen.heightPixels) {
				sample *= 2;
			}
			options.inSampleSize = sample;
			options.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeFile(path, options);
	}
}
