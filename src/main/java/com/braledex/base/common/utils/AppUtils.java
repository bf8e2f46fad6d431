/*
 * Tells whether a package is installed by asking the PackageManager for its info;
 * NameNotFoundException means it is not.
 */
package com.braledex.base.common.utils;

import android.content.pm.PackageManager;

import com.braledex.base.BaseApplication;

public class AppUtils {

	public static boolean isAppInstalled(String packageName) {
		try {
			BaseApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
