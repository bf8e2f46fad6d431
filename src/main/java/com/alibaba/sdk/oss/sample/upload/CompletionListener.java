/*
 * Receives the final outcome of one asynchronous OSS put started by UpLoadService.UploadTask and
 * turns it into a status message. Failures are logged and reported as status 600 with progress 0.
 * Success logs the ETag and request id and reports status 200 with progress 100. Both go through
 * sendStatus on the owning service, so UploadHandler on the main thread decides what happens next.
 */
package com.alibaba.sdk.oss.sample.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.braledex.base.common.utils.LogUtil;

/**
 * 上传结果回调
 */
class CompletionListener implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    final UpLoadService.UploadTask task;

    CompletionListener(final UpLoadService.UploadTask task) {
        this.task = task;
    }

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
        // Both client and service errors are reported this way; for 600, UploadHandler marks the
        // file finished but leaves its stored status unchanged.
        task.service.sendStatus(task.fileId, 600, "上传失败", 0);
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        LogUtil.debug("UpLoadService", "UploadSuccess");
        LogUtil.debug("ETag", result.getETag());
        LogUtil.debug("RequestId", result.getRequestId());
        task.service.sendStatus(task.fileId, 200, "success", 100);
    }
}
