/*
 * Launches screens: one helper opens a given activity class with string extras and a slide
 * animation, and the other sends an implicit login intent and then closes the app's open
 * activities.
 */
package com.braledex.base.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.braledex.base.BaseApplication;
import com.braledex.base.R;

import org.apache.http.message.BasicNameValuePair;

public class IntentUtil {

	public static void startActivityWithExtras(Activity from,
			Class<?> to, BasicNameValuePair... args) {
		Intent intent = new Intent();
		intent.setClass(from, to);
		for (int i = 0; i < args.length; i++) {
			// Each pair becomes one string extra keyed by its name, and a repeated name overwrites
			// the earlier value.
			intent.putExtra(args[i].getName(), args[i].getValue());
		}
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.slide_in_from_top,
				R.anim.slide_out_to_bottom);
	}

	public static void startLogin(Context context) {
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.IPai.Login");
			intent.addCategory("android.intent.category.INFO");
			intent.addCategory("android.intent.category.DEFAULT");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);// 跳转时清楚跳转在栈顶的任务
			Bundle bundle = new Bundle();
			bundle.putString("key", "login");
			intent.putExtras(bundle);// 传入bundle数据
			context.startActivity(intent);
			// This runs only after startActivity returns, so if no activity matches the action,
			// the catch skips it and the current screens stay open.
			BaseApplication.getInstance().finishAllActivities();
		} catch (ActivityNotFoundException e) {
			LogUtil.error("IntentUtil", e.toString());
		}
	}

}
