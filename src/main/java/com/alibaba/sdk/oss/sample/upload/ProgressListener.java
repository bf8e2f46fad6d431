/*
 * Converts per-file byte progress from the OSS client into an overall percentage and reports it as
 * status 300.
 */
package com.alibaba.sdk.oss.sample.upload;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.braledex.base.common.utils.LogUtil;

/**
 * 进度回调
 */
class ProgressListener implements OSSProgressCallback<PutObjectRequest> {
    final UpLoadService.UploadTask task;

    ProgressListener(final UpLoadService.UploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        LogUtil.debug("UpLoadService", "currentSize: " + currentSize + " totalSize: " + totalSize);
        // For 512 of 1024 bytes this passes 50.0, which calculateProgress then weighs by the
        // number of queued files.
        int progress =
                task.service.calculateProgress((float) currentSize / totalSize * 100);
        task.service.sendStatus(task.fileId, 300, "loading", progress);
    }
}
