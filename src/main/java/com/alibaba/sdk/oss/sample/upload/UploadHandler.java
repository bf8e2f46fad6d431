/*
 * Applies each status message from UpLoadService on the main thread. A 300 message marks the file
 * unfinished and forwards its progress. Any other status marks the file finished and records
 * success as 1 or cancel as -1. It then either reports the overall result once every file is
 * finished or starts the next pending file.
 */
package com.alibaba.sdk.oss.sample.upload;

import android.os.Handler;
import android.os.Message;

import com.braledex.base.common.widget.ToastUtils;

class UploadHandler extends Handler {

    final UpLoadService service;

    UploadHandler(UpLoadService uploadService) {
        this.service = uploadService;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what==-1){
            ToastUtils.showLong("网络异常，上传无法进行");
        }
        UploadListener listener = UploadManager.getInstance().getListener();
        UpLoadService.ObserverData arg = (UpLoadService.ObserverData) msg.obj;
        if (arg == null) {
            return;
        } else if (arg.status != 300) {
            UploadManager.getInstance().setFinished(arg.fileId, true);

            if (arg.status == 200) {
                UploadManager.getInstance().setProgress(arg.fileId, 1);
            } else if (arg.status == 500 || arg.status == 400) {
                UploadManager.getInstance().setProgress(arg.fileId, -1);
                if (listener != null) {
                    listener.onStatusChanged(600, "上传失败", 0, false);
                }
                return;
            }

            // The final report depends only on the last file's status: 600 gives a failure, and
            // anything else gives success with progress 100.
            if (UploadManager.getInstance().isAllFinished()) {
                if (arg.status == 600) {
                    if (listener != null) {
                        listener.onStatusChanged(arg.status, "上传失败", 0, false);
                    }
                } else {
                    if (listener != null) {
                        listener.onStatusChanged(arg.status, "上传成功", 100, true);
                    }
                }

            } else {
                service.startPendingUploads();
            }
        } else {
            UploadManager.getInstance().setFinished(arg.fileId, false);
            if (listener != null) {
                listener.onStatusChanged(300, "正在上传", arg.progress, false);
            }
        }
    }
}
