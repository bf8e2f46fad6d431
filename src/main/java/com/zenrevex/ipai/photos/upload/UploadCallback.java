/*
 * Reports the end of one OSS put request to the task's UpLoadService: status 200 with progress 100
 * on success, or status 600 with an empty message on failure.
 */
package com.zenrevex.ipai.photos.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.braledex.base.common.utils.LogUtil;

class UploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final UpLoadService.OssUploadTask task;

    UploadCallback(UpLoadService.OssUploadTask task) {
        this.task = task;
    }

    /**
     * Either exception may be null, so each is checked separately and only logged.
     */
    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // 请求异常
        if (clientException != null) {
            // 本地异常如网络异常等
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            // 服务异常
            LogUtil.error("ErrorCode", serviceException.getErrorCode());
            LogUtil.error("RequestId", serviceException.getRequestId());
            LogUtil.error("HostId", serviceException.getHostId());
            LogUtil.error("RawMessage", serviceException.getRawMessage());
        }
        // UploadHandler marks a 600 task finished but leaves its upload status unchanged. It sends
        // the failure broadcast only once every task is finished.
        task.service.sendObserverMessage(task.filePath, 600, "", 0);
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        LogUtil.debug("UpLoadService", "UploadSuccess");
        LogUtil.debug("ETag", result.getETag());
        LogUtil.debug("RequestId", result.getRequestId());

        task.service.sendObserverMessage(task.filePath, 200, "success", 100);
    }
}
