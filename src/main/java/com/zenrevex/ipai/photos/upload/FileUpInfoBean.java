/*
 * Mutable record of one file upload: the local path, an auth URL, a base URL, a numeric status and
 * a finished flag. It also holds content type, key id, policy, signature and file name strings,
 * which appear only in toString. UpLoadService reads the path and auth URL to run the upload and
 * starts only tasks whose status is 0. It submits the base URL of successful tasks to the server.
 */
package com.zenrevex.ipai.photos.upload;

public class FileUpInfoBean {
    private String contentType;
    private String accessKeyId;
    private String policy;
    private String signature;
    private String fileName;
    private String filePath;
    private String authUrl;
    private String baseUrl;
    /**
     * startNextUpload starts only tasks whose status is 0; it skips any other value.
     */
    private int upLoadStatus;
    private boolean finished;

    public String getFilePath() {
        return filePath;
    }

    public void setUpLoadStatus(int upLoadStatus) {
        this.upLoadStatus = upLoadStatus;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getUpLoadStatus() {
        return upLoadStatus;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Lists every field under the key names shown, for logging.
     */
    @Override
    public String toString() {
        return "FileUpInfoBean{" +
                "Content_Type='" + contentType + '\'' +
                ", OSSAccessKeyId='" + accessKeyId + '\'' +
                ", policy='" + policy + '\'' +
                ", signature='" + signature + '\'' +
                ", filename='" + fileName + '\'' +
                ", filepath='" + filePath + '\'' +
                ", authUrl='" + authUrl + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", upLoadStatus=" + upLoadStatus +
                ", finished=" + finished +
                '}';
    }
}
