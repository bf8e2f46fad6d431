/*
 * Serializable pairing of a time label with the photo items under it; it has only plain accessors
 * with no checks, so either field may be null.
 */
package com.zenrevex.ipai.photos.bean;

import com.zenrevex.ipai.meta.bean.ProductItem;

import java.io.Serializable;
import java.util.List;

public class PhotoTimeGroupBean implements Serializable {
    private List<ProductItem> photos;
    private String time;

    public List<ProductItem> getPhotos() {
        return photos;
    }

    public String getTime() {
        return time;
    }

    public void setPhotos(List<ProductItem> photos) {
        this.photos = photos;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
