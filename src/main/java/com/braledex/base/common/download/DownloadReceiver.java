/*
 * Handles notification taps: the completion action opens the file at the path extra through
 * FileOpener, while the in-progress and error actions are accepted and do nothing.
 */
package com.braledex.base.common.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braledex.base.common.utils.FileOpener;

public class DownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if("zenrevex.download.action.notify_complete".equals(intent.getAction())){
			//安装文件
			FileOpener.openFile(context, intent.getStringExtra("download_filepath"));
		}else if("zenrevex.download.action.notify_loading".equals(intent.getAction())){
			//正在下载
		}else if("zenrevex.download.action.error".equals(intent.getAction())){
		}
	}

}
