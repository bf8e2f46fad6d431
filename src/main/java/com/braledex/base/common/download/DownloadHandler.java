/*
 * Turns ProgressMessage objects from DownLoadService into listener callbacks and broadcasts. Every
 * message reaches the id's listener; 200 also broadcasts the completion action with the file path,
 * 500 the error action with the message.
 */
package com.braledex.base.common.download;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.braledex.base.common.utils.LogUtil;

class DownloadHandler extends Handler{
	final DownLoadService service;
	DownloadHandler(DownLoadService service){
		this.service = service;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -1) {
		}
		DownLoadService.ProgressMessage data = (DownLoadService.ProgressMessage) msg.obj;
		if(data != null){
			DownloadCallback listener = DownloadManager.getInstance().getListener(data.fileId);
			if (listener != null) {
				listener.onStatusChanged(data.status, data.errorMsg,
						data.progress);
			}
			if(data.status == 200){
				Intent intent = new Intent();
				intent.setAction("zenrevex.download.action.complete");
				intent.putExtra("download_filepath", DownloadManager.getInstance().getFilePath(data.fileId));
				service.sendBroadcast(intent);
			}
			if(data.status != 300){
				if(data.status == 500 ){
					Intent intent = new Intent();
					intent.setAction("zenrevex.download.action.error");
					intent.putExtra("extra_error_msg", data.errorMsg);
					service.sendBroadcast(intent);
				}
				// Any status other than 300 is final: the listener is dropped after its callback
				// and the task marked stopped, so later messages find no listener.
				service.unregisterListener(data.fileId);
				DownloadManager.getInstance().setStopped(data.fileId, true);
				LogUtil.info(DownLoadService.TAG, data.toString());
			}
		}
	}
}
