/*
 * Serializable record of one photo: id, image URL, description, camera, location and creation time
 * strings, int width and height, a cover flag and a selection flag. Values are stored and returned
 * unchanged.
 */
package com.zenrevex.ipai.meta.bean;

import java.io.Serializable;

/**
 * One photo of the works. selected is kept on the client only, to mark a choice in a list.
 */
public class ProductItem implements Serializable {
    private int id;
    private String imgUrl;
    private String description;
    private String camera;
    private String location;
    private String createTime;
    /**
     * width and height are ints that start at 0; an aspect ratio from them, such as 800 / 600 =
     * 1.33, needs a guard for height 0, since int division by zero throws ArithmeticException.
     */
    private int width;
    private int height;
    /**
     * Because the field is named isCover, its getter is isCover() and its setter setIsCover.
     */
    private boolean isCover;
    /**
     * Not transient, so the selection flag is serialized along with the photo data.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getCamera() {
        return camera;
    }

    public String getLocation() {
        return location;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isCover() {
        return isCover;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsCover(boolean isCover) {
        this.isCover = isCover;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
