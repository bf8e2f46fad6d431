/*
 * Runs on the service's Handler and applies each upload message to FileUpLoad's task state. Status
 * 300 keeps the task unfinished and broadcasts progress. Any other status marks it finished, and
 * then the handler either broadcasts an error, moves to the next upload, retries, or reports final
 * failure.
 */
package com.zenrevex.ipai.photos.upload;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.braledex.base.common.widget.ToastUtils;

class UploadHandler extends Handler {
    final UpLoadService service;

    UploadHandler(UpLoadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // what == -1 shows a long network-error toast, then processing still continues with the
        // message's object.
        if (msg.what == -1)
            ToastUtils.showLong("网络异常，上传无法进行");

        UpLoadService.UploadObserverData observerData = (UpLoadService.UploadObserverData) msg.obj;
        if (observerData == null) {
            return;
        }
        if (observerData.status != 300) {
            // 根据上传是否完成标志更新 set finished flag if upload was not in progress
            FileUpLoad.getInstance().markFinished(observerData.fileId, true);

            // 200 records success (1) and falls through to the completion check. 400 and 500
            // record failure (-1), broadcast a cancel or error action with the message, and return
            // without starting another upload. Other statuses, such as 600, leave the status
            // unchanged.
            switch (observerData.status) {
                case 200:
                    FileUpLoad.getInstance().setProgress(observerData.fileId,
                            1);
                    break;
                case 500:
                case 400:
                    FileUpLoad.getInstance().setProgress(observerData.fileId,
                            -1);
                    Intent intent = new Intent();
                    if(observerData.status == 400) {
                        intent.setAction("zenrevex.upload.action.cancel");
                    } else {
                        intent.setAction("zenrevex.upload.action.error");
                    }
                    intent.putExtra("extra_error_msg",observerData.errorMsg);
                    // 发送系统错误广播
                    service.sendBroadcast(intent);
                    return;
            }

            // UploadTasks是全部完成
            if (FileUpLoad.getInstance().allFinished()) {
                if(observerData.status == 600){
                    Intent intent = new Intent();
                    intent.setAction("zenrevex.upload.action.notify_fail");
                    intent.putExtra("extra_error_msg",observerData.errorMsg);
                    // 发送上传失败通知广播
                    service.sendBroadcast(intent);
                }else{
                    service.retryUpload();
                }
            } else {
                // 当前任务完成，启动下一个任务
                service.startNextUpload(); // ask for next upload
            }
        } else {
            FileUpLoad.getInstance().markFinished(observerData.fileId,false);
            Intent intent = new Intent();
            intent.setAction("zenrevex.upload.action.loading");
            // Counts the file now in progress. For example, with 2 successful tasks the broadcast
            // says 3.
            int current_number = FileUpLoad.getInstance().getSuccessTasks().size() + 1;
            intent.putExtra("success_num",current_number);
            intent.putExtra("progress_size",observerData.progress);
            service.sendBroadcast(intent);
        }
    }
};
