/*
 * Response for the update check. Its AppVersion payload pairs the current app's name, version code
 * and version name with the same fields for the latest release, plus a download URL, size text, a
 * creation time and a necessary flag.
 */
package com.zenrevex.ipai.meta.response;

/**
 * Desc 检查版本更新
 */
public class GetAppVersionResp extends ResponseBase {

    private AppVersion payload;

    public AppVersion getPayload() {
        return payload;
    }

    public void setPayload(AppVersion payload) {
        this.payload = payload;
    }

    public static class AppVersion {

        private String currentAppName;
        /**
         * Version codes are held as strings, so comparing them with String.compareTo is
         * lexicographic: "10" sorts before "9". Parse them to numbers before ordering them.
         */
        private String lastVersionCode;
        /**
         * Primitive boolean, so an absent value reads as false, the same as an explicit false.
         */
        private boolean necessary;
        private String lastVersionName;
        /**
         * Kept as text, not a number, so any arithmetic or comparison on the size needs parsing
         * first.
         */
        private String sizeMB;
        /**
         * A long whose unit is not fixed here; it reads 0 if never set.
         */
        private long createTime;
        private String currentVersionCode;
        /**
         * Stored as given; this class neither checks nor builds the URL.
         */
        private String downloadUrl;
        private String lastAppName;
        private String currentVersionName;

        public long getCreateTime() {
            return createTime;
        }

        public String getCurrentAppName() {
            return currentAppName;
        }

        public String getCurrentVersionCode() {
            return currentVersionCode;
        }

        public String getCurrentVersionName() {
            return currentVersionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getLastAppName() {
            return lastAppName;
        }

        public String getLastVersionCode() {
            return lastVersionCode;
        }

        public String getLastVersionName() {
            return lastVersionName;
        }

        public String getSizeMB() {
            return sizeMB;
        }

        public boolean isNecessary() {
            return necessary;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCurrentAppName(String currentAppName) {
            this.currentAppName = currentAppName;
        }

        public void setCurrentVersionCode(String currentVersionCode) {
            this.currentVersionCode = currentVersionCode;
        }

        public void setCurrentVersionName(String currentVersionName) {
            this.currentVersionName = currentVersionName;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setLastAppName(String lastAppName) {
            this.lastAppName = lastAppName;
        }

        public void setLastVersionCode(String lastVersionCode) {
            this.lastVersionCode = lastVersionCode;
        }

        public void setLastVersionName(String lastVersionName) {
            this.lastVersionName = lastVersionName;
        }

        public void setNecessary(boolean necessary) {
            this.necessary = necessary;
        }

        public void setSizeMB(String sizeMB) {
            this.sizeMB = sizeMB;
        }
    }
}
