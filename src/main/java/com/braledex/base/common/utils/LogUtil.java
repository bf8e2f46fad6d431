/*
 * Wraps android.util.Log so that every level writes only while the static enabled flag, seeded
 * from AppConfig.isDebug, is true.
 */
package com.braledex.base.common.utils;

import android.util.Log;

import com.braledex.base.common.AppConfig;

public class LogUtil {

	/**
	 * The flag is public and non-final, so callers can switch logging on or off at run time.
	 */
	public static boolean enabled = AppConfig.isDebug;

	public static void debug(String tag, String content) {
		if (enabled) {
			Log.d(tag, content);
		}
	}

	public static void info(String tag, String content) {
		if (enabled) {
			Log.i(tag, content);
		}
	}

	public static void warn(String tag, String content) {
		if (enabled) {
			// Long messages are logged in chunks of 1000 characters
			if (content.length() <= 1000) {
				Log.w(tag, content);
			} else {
				// The loop covers length/1000 + 1 chunks: for 2500 characters that is three
				// messages, at 0-1000, 1000-2000 and 2000-2500.
				for (int i = 0; i <= content.length() / 1000; i++) {
					int start = i * 1000;
					int end = ((i + 1) * 1000);
					if (end > content.length())
						end = content.length();
					Log.w(tag, content.substring(start, end));

				}
			}

		}
	}

	public static void error(String tag, String content) {
		if (enabled) {
			Log.e(tag, content);
		}
	}

}
