/*
 * Holds the mutable state of one file queued for upload, keyed in UploadManager by its local path.
 * UploadManager.setProgress sets upLoadStatus to 1 on success and -1 on cancel, and 0 means the
 * service may still start the file. The finished flag is set by UploadHandler and
 * UploadManager.cancel and decides whether the file is still pending.
 */
package com.alibaba.sdk.oss.sample.upload;

/**
 * 文件上传内容对象
 */
public class FileUpInfo {
    private String filepath;
    private String authUrl;
    private String baseUrl;
    private String filename;
    private int upLoadStatus;
    private boolean finished;

    public String getFilepath() {
        return filepath;
    }

    public void setUpLoadStatus(int upLoadStatus) {
        this.upLoadStatus = upLoadStatus;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public int getUpLoadStatus() {
        return upLoadStatus;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public String toString() {
        // This is the only place filename and baseUrl are read, as they have no getters.
        return "FileUpInfoBean" +
                "{" +
                ", filename='" + filename + '\'' +
                ", filepath='" + filepath + '\'' +
                ", authUrl='" + authUrl + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", upLoadStatus=" + upLoadStatus +
                ", finished=" + finished +
                '}';
    }
}
