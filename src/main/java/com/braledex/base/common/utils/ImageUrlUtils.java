/*
 * Appends OSS resize parameters to image addresses.
 */
package com.braledex.base.common.utils;

import com.braledex.base.BaseApplication;

/**
 * Addresses of resized copies of an uploaded image (OSS image processing parameters). The level
 * form divides the screen width: 1 a full-width picture, 3 a third (a three-column grid), 4 to 6
 * list avatars. Anything but an http(s) address comes back unchanged.
 */
public class ImageUrlUtils {

	public static String getThumbnailUrl(String url, int level) {
		// level must not be 0. On a screen 1080 pixels wide, level 3 gives 360 and a URL ending in
		// x-oss-process=image/resize,m_lfit,w_360,h_360.
		int side = BaseApplication.getInstance().getScreenWidth() / level;
		return getThumbnailUrl(url, side, side);
	}

	/** The image scaled, keeping its proportions, to fit within width x height pixels. */
	public static String getThumbnailUrl(String url, int width, int height) {
		if (url == null || !url.startsWith("http")) {
			return url;
		}
		// An existing query string is extended with & rather than given a second ?.
		return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_lfit,w_" + width + ",h_" + height;
	}
}
