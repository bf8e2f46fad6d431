/*
 * Plain holder for one order's detail header: title, release info, order number, total and
 * down-payment fields with their Payyed counterparts and pay types, and a validity flag. All
 * setters assign directly and all getters return fields unchanged.
 */
package com.zenrevex.ipai.order.bean;

public class OrderDetailBean {
    private Integer id;
    private String headerUrl;
    private String title;
    private String releaseName;
    private String orderNum;
    private String releaseTime;
    /**
     * Amounts are strings, so nothing here compares totalPayment with totalPayyed or computes a
     * balance.
     */
    private String totalPayment;
    private String totalPayyed;
    /**
     * downPayment and downPayyed are independent of the total fields; updating one pair never
     * touches the other.
     */
    private String downPayment;
    private String downPayyed;
    /**
     * Starts false; it is written only through setIsValid and read through isValid.
     */
    private boolean isValid;
    /**
     * Pay-type strings sit beside their amounts but are set separately; a null type does not clear
     * its amount.
     */
    private String totalPayType;
    private String downPayType;

    public String getDownPayType() {
        return downPayType;
    }

    public String getTotalPayType() {
        return totalPayType;
    }

    public void setDownPayType(String downPayType) {
        this.downPayType = downPayType;
    }

    public void setTotalPayType(String totalPayType) {
        this.totalPayType = totalPayType;
    }

    public String getDownPayment() {
        return downPayment;
    }

    public String getDownPayyed() {
        return downPayyed;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    /**
     * Boxed, so an unset id returns null rather than 0.
     */
    public Integer getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalPayment() {
        return totalPayment;
    }

    public String getTotalPayyed() {
        return totalPayyed;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

    public void setDownPayyed(String downPayyed) {
        this.downPayyed = downPayyed;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsValid(boolean valid) {
        isValid = valid;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPayment(String totalPayment) {
        this.totalPayment = totalPayment;
    }

    public void setTotalPayyed(String totalPayyed) {
        this.totalPayyed = totalPayyed;
    }
}
