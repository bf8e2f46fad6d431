/*
 * Serializable holder of one picture's local path and network address, so a picture can travel
 * inside an Intent extra; both fields stay null until set.
 */
package com.zenrevex.ipai.setting.bean;

import java.io.Serializable;

/**
 * 浏览的图片: 本地路径与网络地址
 */
public class Picture implements Serializable {
    private String path;
    private String url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
