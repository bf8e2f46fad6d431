package com.zenrevex.ipai.photos.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.h;
import com.alibaba.sdk.android.oss.model.i;
import com.braledex.base.common.utils.LogUtil;

class UploadCallback implements com.alibaba.sdk.android.oss.a.a<h, i> {
    final UpLoadService.OssUploadTask task;

    UploadCallback(UpLoadService.OssUploadTask task) {
        this.task = task;
    }

    @Override
    public void a(h request, ClientException clientException, ServiceException serviceException) {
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
        task.service.sendObserverMessage(task.filePath, 600, "", 0);
    }

    @Override
    public void a(h request, i result) {
        LogUtil.debug("UpLoadService", "UploadSuccess");
        LogUtil.debug("ETag", result.b());
        LogUtil.debug("RequestId", result.a());

        task.service.sendObserverMessage(task.filePath, 200, "success", 100);
    }
}
