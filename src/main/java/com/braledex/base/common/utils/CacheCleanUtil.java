/*
 * Measures directory sizes recursively, formats byte counts for display, and empties the app's
 * cache and shared_prefs directories plus any extra paths it is given.
 */
package com.braledex.base.common.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class CacheCleanUtil {

	/** Bytes of the files under file; 0 when it does not exist. */
	public static long getFolderSize(File file) {
		File[] children = file.listFiles();
		// listFiles is null for a plain file or a missing path, so a file counts its own length
		// and a missing path counts 0.
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += getFolderSize(child);
		}
		return size;
	}

	/** "0.0Byte", "512.0Byte", "1.5KB", "2.25MB", "1GB" (the settings page takes "0.0Byte" for nothing to clean). */
	public static String getFormatSize(double size) {
		if (size < 1024) {
			return size + "Byte";
		}
		String[] units = { "B", "KB", "MB", "GB" };
		double value = size;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		// For 1536 bytes, one division gives 1.5, shown as "1.5KB"; toPlainString keeps 1000.00 as
		// "1000" rather than 1E+3.
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
	}

	/** Empties what the settings page counts as cache (cache dir, shared_prefs) and the given paths. */
	public static void cleanApplicationData(Context context, String... paths) {
		deleteChildren(context.getCacheDir());
		deleteChildren(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
		for (String path : paths) {
			deleteChildren(new File(path));
		}
	}

	private static void deleteChildren(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// Children are deleted first so each directory is empty when its own delete runs;
				// the directory passed in is kept.
				deleteChildren(child);
				child.delete();
			}
		}
	}
}
