/*
 * Serializable carrier for an image list, one chosen image and its index, so that all three can
 * travel together as an intent extra and come back as a result.
 */
package com.zenrevex.ipai.photos.bean;

import com.braledex.base.common.photo.bean.ImageObject;

import java.io.Serializable;
import java.util.List;

public class PhotoSelectedBean implements Serializable {
    private List<ImageObject> imageList;
    private ImageObject imageObject;
    /**
     * Index of the chosen image in imageList; PhotoScanActivity removes the list entry at this
     * index.
     */
    private int position;

    public List<ImageObject> getImageList() {
        return imageList;
    }

    public ImageObject getImageObject() {
        return imageObject;
    }

    public int getPosition() {
        return position;
    }

    public void setImageList(List<ImageObject> imageList) {
        this.imageList = imageList;
    }

    public void setImageObject(ImageObject imageObject) {
        this.imageObject = imageObject;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
