/*
 * Toast-style dialog that shows only a message, with no title or buttons. Once shown, it moves the
 * window to the top of the screen, offset by the windowTitleSize dimension. It also lets a touch
 * outside cancel it and removes the dim behind it.
 */
package com.braledex.base.common.widget.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.braledex.base.R;
import com.braledex.base.common.widget.dialog.params.DialogParams;

/**
 * Toast样式的Dialog
 */
public class ToastDialogView extends BaseDialogView {

	private Dialog dialog;
	private DialogParams params;
	public ToastDialogView(Dialog dialog, DialogParams params) {
		this.dialog = dialog;
		this.params = params;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_alert_dialog_toast;
	}

	@Override
	public void setButtonListeners(View.OnClickListener onClickListener) {
	}

	@Override
	public void setupTitle() {
	}

	@Override
	public void setupContent() {
		// 设置消息内容
		TextView message = (TextView) dialog.findViewById(R.id.dialog_toast_message);
		message.setText(params.getMessage());
	}

	@Override
	public void onDialogShown() {
		// 显示在窗口顶部，偏移一个标题栏的高度
		int windowTitleBarHeight = dialog.getContext().getResources().getDimensionPixelSize(R.dimen.windowTitleSize);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// With the gravity set to TOP just after, y is measured down from the top edge.
		lp.y = windowTitleBarHeight;
		window.setAttributes(lp);
		window.setGravity(Gravity.TOP);
		dialog.setCanceledOnTouchOutside(true);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
}
