package com.zenrevex.ipai.photos.upload;

import com.alibaba.sdk.android.oss.model.h;
import com.braledex.base.common.utils.LogUtil;

class ProgressListener implements com.alibaba.sdk.android.oss.a.b<h> {
    final UpLoadService.OssUploadTask task;

    ProgressListener(UpLoadService.OssUploadTask task) {
        this.task = task;
    }

    @Override
    public void a(h request, long currentSize, long totalSize) {
        LogUtil.debug("UpLoadService", "currentSize: " + currentSize + " totalSize: " + totalSize);
        task.service.sendObserverMessage(task.filePath, 300, "loading", task.service.calculateProgress((float) currentSize / totalSize * 100.0F));
    }
}
