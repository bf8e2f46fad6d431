/*
 * Serializable wrapper that carries a list of Picture objects as one extra; the list is stored and
 * returned as given, without copying.
 */
package com.zenrevex.ipai.setting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 图片列表, the extra "pictures" of ScanPictureActivity
 */
public class Pictures implements Serializable {
    private List<Picture> pictures;

    public List<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }
}
