package com.alibaba.sdk.oss.sample.upload;

/**
 * 文件上传监听
 */
public interface UploadListener {

    /**
     * 上传状态回调
     */
    void onStatusChanged(int state, String message, int progress, boolean isCompleted);
}
