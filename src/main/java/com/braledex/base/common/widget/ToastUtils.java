/*
 * Shows short or long text toasts through one shared Toast with a custom layout, placed at the top
 * centre of the screen and pushed down by a window-title-sized offset.
 */
package com.braledex.base.common.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braledex.base.BaseApplication;
import com.braledex.base.R;

public final class ToastUtils {

	private static Toast toast = null;
	private static TextView messageView;
	/**
	 * Read once when the class loads, so the context from BaseApplication must already exist
	 * before the first toast.
	 */
	private static final int toastYOffset = BaseApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.windowTitleSize);

	public static void show(CharSequence message){
		showToast(message, Toast.LENGTH_SHORT);
	}
	public static void showLong(CharSequence message){
		showToast(message, Toast.LENGTH_LONG);
	}
	private static void showToast(CharSequence message, int duration){
		// The toast and its text view are built on first use and reused afterwards, so later calls
		// only replace the text.
		if(toast == null){
			toast = new Toast(BaseApplication.getAppContext());
			View view = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.layout_alert_dialog_toast, null);
			messageView = (TextView)view.findViewById(R.id.dialog_toast_message);
			messageView.setText(message);

			toast.setView(view);
		}else{
			messageView.setText(message);
		}
		// Duration and position are reapplied on every call because the toast object is shared.
		toast.setDuration(duration);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, toastYOffset);
		toast.show();
	}
}
