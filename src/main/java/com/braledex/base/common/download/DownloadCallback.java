package com.braledex.base.common.download;

/**
 * 下载回调接口
 */
public interface DownloadCallback {
	/**
	 * 下载处理进度
	 * @param progress 当前进度
	 */
	void onStatusChanged(int status, String errorMsg, int progress);
}
