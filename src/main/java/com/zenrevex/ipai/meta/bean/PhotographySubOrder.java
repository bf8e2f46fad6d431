/*
 * Itemized breakdown of a photography sub-order. It covers image processing count and price, car
 * type and price, cosmetic name and price, and wedding gown name, count, unit price and total. It
 * also holds days, scenics and an overall total. Every amount is stored exactly as set, and no
 * method adds parts together or derives a total.
 */
package com.zenrevex.ipai.meta.bean;

import java.util.List;

public class PhotographySubOrder {
    /**
     * These field names start with capitals while the accessors are getImagesProcessCount and
     * setImagesProcessCount. Mapping by field name therefore uses a different key than mapping by
     * accessor.
     */
    private int ImagesProcessCount;
    private float ImagesProcessPrice;
    private float carPrice;
    private String carType;
    private String cosmeticName;
    private float cosmeticPrice;
    /**
     * The create time is a string without the lazy formatting other beans apply, so it is returned
     * as stored.
     */
    private String createTime;
    private int days;
    private int id;
    private String number;
    /**
     * Returns the same list reference that was set, or null if none was set.
     */
    private List<PhotographyOrderScenic> scenics;
    private String title;
    /**
     * The overall total is not summed from the parts here; it is returned as set.
     */
    private float totalPrice;
    private int weddingGownCount;
    private String weddingGownName;
    private float weddingGownPrice;
    /**
     * The gown total is stored independently of the count and the unit price. With a count of 2
     * and a price of 300f, getWeddingGownTotalPrice still returns whatever was set, or 0f if
     * nothing was.
     */
    private float weddingGownTotalPrice;

    public float getCarPrice() {
        return this.carPrice;
    }

    public String getCarType() {
        return this.carType;
    }

    public String getCosmeticName() {
        return this.cosmeticName;
    }

    public float getCosmeticPrice() {
        return this.cosmeticPrice;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getDays() {
        return this.days;
    }

    public int getId() {
        return this.id;
    }

    public int getImagesProcessCount() {
        return this.ImagesProcessCount;
    }

    public float getImagesProcessPrice() {
        return this.ImagesProcessPrice;
    }

    public String getNumber() {
        return this.number;
    }

    public List<PhotographyOrderScenic> getScenics() {
        return this.scenics;
    }

    public String getTitle() {
        return this.title;
    }

    public float getTotalPrice() {
        return this.totalPrice;
    }

    public int getWeddingGownCount() {
        return this.weddingGownCount;
    }

    public String getWeddingGownName() {
        return this.weddingGownName;
    }

    public float getWeddingGownPrice() {
        return this.weddingGownPrice;
    }

    public float getWeddingGownTotalPrice() {
        return this.weddingGownTotalPrice;
    }

    public void setCarPrice(float carPrice) {
        this.carPrice = carPrice;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCosmeticName(String cosmeticName) {
        this.cosmeticName = cosmeticName;
    }

    public void setCosmeticPrice(float cosmeticPrice) {
        this.cosmeticPrice = cosmeticPrice;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagesProcessCount(int imagesProcessCount) {
        this.ImagesProcessCount = imagesProcessCount;
    }

    public void setImagesProcessPrice(float imagesProcessPrice) {
        this.ImagesProcessPrice = imagesProcessPrice;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setScenics(List<PhotographyOrderScenic> scenics) {
        this.scenics = scenics;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setWeddingGownCount(int weddingGownCount) {
        this.weddingGownCount = weddingGownCount;
    }

    public void setWeddingGownName(String weddingGownName) {
        this.weddingGownName = weddingGownName;
    }

    public void setWeddingGownPrice(float weddingGownPrice) {
        this.weddingGownPrice = weddingGownPrice;
    }

    public void setWeddingGownTotalPrice(float weddingGownTotalPrice) {
        this.weddingGownTotalPrice = weddingGownTotalPrice;
    }
}
