/*
 * Converts OSS upload progress for one task into a status-300 "loading" message sent to its
 * UpLoadService.
 */
package com.zenrevex.ipai.photos.upload;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.braledex.base.common.utils.LogUtil;

class ProgressListener implements OSSProgressCallback<PutObjectRequest> {
    final UpLoadService.OssUploadTask task;

    ProgressListener(UpLoadService.OssUploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        LogUtil.debug("UpLoadService", "currentSize: " + currentSize + " totalSize: " + totalSize);
        // Float division gives a percentage. For example, 512 of 2048 bytes gives 25.0, which is
        // passed through calculateProgress before sending. A totalSize of 0 yields NaN or infinity
        // rather than an exception.
        task.service.sendObserverMessage(task.filePath, 300, "loading", task.service.calculateProgress((float) currentSize / totalSize * 100.0F));
    }
}
