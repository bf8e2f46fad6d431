/*
 * Keeps app settings in the private "system_share" preferences file through one lazily built
 * shared instance. Named accessors cover fixed keys such as operid, mobile and region, while the
 * generic getters and setters take any key. Every write commits before returning, and missing keys
 * read back as an empty string, false or 0.
 */
package com.braledex.base.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.braledex.base.BaseApplication;

public class SystemSharePrefs {

	private SharedPreferences prefs;

	/**
	 * The holder class loads on the first getInstance call, so the instance and its preferences
	 * are created then, and BaseApplication's context must already be available.
	 */
	private static class SingletonHolder {
		static final SystemSharePrefs INSTANCE = new SystemSharePrefs();
	}

	private SystemSharePrefs() {
		prefs = BaseApplication.getAppContext().getSharedPreferences("system_share", Context.MODE_PRIVATE);
	}

	public static SystemSharePrefs getInstance() {
		return SingletonHolder.INSTANCE != null ? SingletonHolder.INSTANCE : new SystemSharePrefs();
	}

	public void setOperId(String operid) {
		// commit writes on the calling thread and returns whether it succeeded; that result is
		// ignored here and in the other setters.
		prefs.edit().putString("operid", operid).commit();
	}

	public void setFloat(String flag, float value) {
		prefs.edit().putFloat(flag, value).commit();
	}

	public void setBoolean(String flag, Boolean value) {
		prefs.edit().putBoolean(flag, value).commit();
	}

	public void setString(String flag, String value) {
		prefs.edit().putString(flag, value).commit();
	}

	public Boolean getBoolean(String flag, Boolean defaultvalue) {
		return prefs.getBoolean(flag, defaultvalue);
	}

	public String getOperId() {
		return prefs.getString("operid", "");
	}

	public void setOperName(String opername) {
		prefs.edit().putString("opername", opername).commit();
	}

	public String getOperName() {
		return prefs.getString("opername", "");
	}

	public void setMobile(String mobile) {
		prefs.edit().putString("mobile", mobile).commit();
	}

	public String getMobile() {
		return prefs.getString("mobile", "");
	}

	public void setPassword(String password) {
		prefs.edit().putString("password", password).commit();
	}

	public String getPassword() {
		return prefs.getString("password", "");
	}

	public void setRegion(String region) {
		prefs.edit().putString("region", region).commit();
	}

	public String getRegion() {
		// Unlike the other string getters, an unset region yields a fixed default city name rather
		// than an empty string.
		return prefs.getString("region", "广州");
	}

	public void setHeaderUri(String headerUri) {
		prefs.edit().putString("headerUri", headerUri).commit();
	}

	public String getHeaderUri() {
		return prefs.getString("headerUri", "");
	}

	// Path of the local avatar file, kept apart from the uploaded avatar's headerUri.
	public void setAvatarPath(String avatarPath) {
		prefs.edit().putString("avatarPath", avatarPath).commit();
	}

	public String getString(String flag) {
		return prefs.getString(flag, "");
	}

	public Boolean getFlag(String flag) {
		return prefs.getBoolean(flag, false);
	}

	public float getFloat(String flag) {
		return prefs.getFloat(flag, 0f);
	}
}
