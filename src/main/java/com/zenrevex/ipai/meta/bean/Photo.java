/*
 * Describes one photo: its image URL and description, width and height, camera and location ids,
 * and whether it is a cover.
 */
package com.zenrevex.ipai.meta.bean;

public class Photo {
    private Integer cameraId;
    private String description;
    /**
     * Dimensions and ids are Integer, so each may be null. Unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer height;
    private String imgUrl;
    private boolean isCover;
    private Integer locationId;
    private Integer width;

    public Integer getCameraId() {
        return this.cameraId;
    }

    public String getDescription() {
        return this.description;
    }

    public Integer getHeight() {
        return this.height;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public Integer getLocationId() {
        return this.locationId;
    }

    public Integer getWidth() {
        return this.width;
    }

    public boolean isCover() {
        return this.isCover;
    }

    public void setCameraId(Integer cameraId) {
        this.cameraId = cameraId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The writer is setIsCover while the reader is isCover.
     */
    public void setIsCover(boolean isCover) {
        this.isCover = isCover;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
