/*
 * Contract between a dialog and the helper that fills it: the layout to inflate, button access and
 * listeners, title and content setup, and post-show hooks.
 */
package com.braledex.base.common.widget.dialog;

import android.view.View;
import android.widget.Button;

public interface DialogView {

	public int getLayoutId();

	public Button getButton(int whichButton);

	/**
	 * 设置按键的回调
	 */
	public void setButtonListeners(View.OnClickListener onClickListener);

	/**
	 * 设置Title
	 */
	public void setupTitle();

	/**
	 * 设置Content
	 */
	public void setupContent();

	/**
	 * Dialog显示完成之后的回调
	 */
	public void onDialogShown();
	
	/**
	 * 调整消息文本的布局
	 */
	public void adjustMessageLayout();
}
