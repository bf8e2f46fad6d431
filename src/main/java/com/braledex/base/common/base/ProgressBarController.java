package com.braledex.base.common.base;

/**
 * Implemented by activities so that dialogs can drive their progress display.
 */
public interface ProgressBarController {
	
	/**
	 * 显示进度框
	 * @param msg 提示内容
	 */
	public void showProcessBar(String msg);
	
	/**
	 * 销毁提示框
	 */
	public void dimissProcessBar();

}
