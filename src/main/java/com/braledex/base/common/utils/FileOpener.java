/*
 * Static helpers that hand a file to a viewing app and read package, network, telephony and build
 * facts. Most take a Context and query a system service or the PackageManager on every call,
 * caching nothing. getAppPackageName uses BaseApplication's context instead of taking one.
 */
package com.braledex.base.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.MimeTypeMap;

import com.braledex.base.BaseApplication;

import java.io.File;

/**
 * Opens a downloaded file in the system's viewer; app and device information.
 */
public class FileOpener {

	private static final String TAG = "FileOpener";

	/** ACTION_VIEW with the MIME type of the file's extension (an .apk goes to the installer). */
	public static void openFile(Context context, String path) {
		File file = new File(path);
		// A name without a dot yields "", for which no MIME type is found.
		String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		String type = "apk".equalsIgnoreCase(extension) ? "application/vnd.android.package-archive"
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
		// Needed when context is not an Activity, because starting an activity from outside one
		// requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// If no app handles the type, the only result is a log entry.
			LogUtil.error(TAG, e.toString());
		}
	}

	public static int getStatusBarHeight(Activity activity) {
		// Looks up the platform's status_bar_height dimen by name; 0 when that resource is absent.
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The query is for the app's own package, so a failure is rethrown unchecked rather
			// than declared.
			throw new IllegalStateException(e);
		}
	}

	public static int getVersionCode(Context context) {
		return packageInfo(context).versionCode;
	}

	public static String getVersionName(Context context) {
		return packageInfo(context).versionName;
	}

	/** A meta-data value of the manifest's application; null when absent. */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getString returns null for a key that holds a non-string value, such as a
			// number.
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** "WIFI", "MOBILE 4G"-like type names of the active network; "" when offline. */
	public static String getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Wi-Fi gives only the type name; any other type appends the subtype name after a space.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? info.getTypeName() : info.getTypeName() + " " + info.getSubtypeName();
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The SIM's number; "" when unknown or not permitted. */
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A SecurityException is thrown when the phone-state permission is missing.
			String number = manager.getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static void logAction(String action) {
		LogUtil.info(TAG, action);
	}

	public static String getAppPackageName() {
		return BaseApplication.getAppContext().getPackageName();
	}

	public static String getMobileType(Context context) {
		return Build.MODEL;
	}

	public static String getDeviceName(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static int getUid(Context context) {
		// The Linux user id assigned to the app's package.
		return context.getApplicationInfo().uid;
	}
}
