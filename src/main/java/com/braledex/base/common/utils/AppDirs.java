/*
 * Resolves the app's storage directories and provides small file helpers. Every path comes from
 * dir(), which prefers getExternalFilesDir and falls back to getFilesDir. The two static paths are
 * computed once, when the class first loads, so the application context must already be set by
 * then.
 */
package com.braledex.base.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.braledex.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's directories, under its external files dir (its internal files dir when there is no
 * external storage), and file helpers. Needs BaseApplication's context.
 */
public class AppDirs {

	public static final String DOWNLOAD_DIR = dir("download");
	public static String imageCachePath = dir("imageCache");

	private static String dir(String name) {
		Context context = BaseApplication.getAppContext();
		File root = context.getExternalFilesDir(null);
		// Only builds the path; the directory is not created here.
		return new File(root != null ? root : context.getFilesDir(), name).getAbsolutePath();
	}

	/** The images dir (camera output, avatar crops), created if missing, ending with "/". */
	public static String getImageDir() {
		File dir = new File(dir("image"));
		dir.mkdirs();
		// The trailing separator lets callers append a file name directly.
		return dir.getAbsolutePath() + File.separator;
	}

	/** File path of a file:// or content:// (media store) Uri; null when it has none. */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	public static void deleteFile(File file) {
		if (file.exists()) {
			file.delete();
		}
	}

	public static long getFileSize(File file) {
		return file.length();
	}

	public static double toMegabytes(long bytes) {
		// 1,572,864 bytes give 1.5.
		return bytes / (1024.0 * 1024.0);
	}

	/** Text (UTF-8) of a file in the app's assets; "" when it cannot be read. */
	public static String readAsset(String fileName) {
		try {
			InputStream in = BaseApplication.getAppContext().getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			LogUtil.error("AppDirs", e.toString());
			return "";
		}
	}
}
