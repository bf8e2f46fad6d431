package com.braledex.base.common.upgrade;

/**
 * 版本升级事件监听
 * <p>
 */
public interface UpgradeListener {
	/**
	 * 操作版本升级事件（点击确认下载、点击取消或点击后台下载）
	 * @param forced 是否强制升级
	 * @param downloading 是否下载
	 */
	public void onUpgradeAction(boolean forced, boolean downloading);

	/**
	 * 版本升级完成事件
	 * @param success 是否下载成功
	 * @param path 下载文件路径
	 */
	public void onUpgradeDone(boolean success, String path);
}
