/*
 * Picks a toast message from the code, testing in order: 0, then exactly 401, 403, 404 and 408,
 * then any code of 500 or more, and otherwise a generic message that carries the code, so 400
 * shows "请求失败(400)，请稍后重试".
 */
package com.braledex.base.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts the failure of a request; code is the HttpException's exception code (0 when there was
 * no connection, else the HTTP status).
 */
public class ErrorUtils {

	public static void showError(Context context, int code) {
		String msg;
		if (code == 0) {
			msg = "网络连接失败，请检查网络设置";
		} else if (code == 401) {
			msg = "登录已失效，请重新登录";
		} else if (code == 403) {
			msg = "没有访问权限";
		} else if (code == 404) {
			msg = "请求的内容不存在";
		} else if (code == 408) {
			msg = "请求超时，请稍后重试";
		} else if (code >= 500) {
			msg = "服务器繁忙，请稍后重试";
		} else {
			msg = "请求失败(" + code + ")，请稍后重试";
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
