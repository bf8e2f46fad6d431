/*
 * Plain holder for one row of an order list: display fields, a float payment, a nullable fraction,
 * status text, two flags and an operate code. Values are stored and returned as given, with no
 * checks.
 */
package com.zenrevex.ipai.order.bean;

public class OrderListBean {
    private Integer id;
    private String headerUrl;
    private String title;
    private String type;
    private String address;
    /**
     * Boxed, so it can be null when unset, whereas payment below is primitive and defaults to 0.
     */
    private Float fraction;
    private float payment;
    private String status;
    /**
     * status and statusStr are separate; changing one does not update the other.
     */
    private String statusStr;
    private String releaseName;
    private String releaseTime;
    /**
     * Both flags default to false and are set independently.
     */
    private boolean isValid;
    private boolean captain;
    /**
     * Primitive, so an unset code reads as 0; nothing here maps codes to actions.
     */
    private int operateCode;

    public String getAddress() {
        return address;
    }

    public Float getFraction() {
        return fraction;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    /**
     * Boxed; it returns null until setId is called.
     */
    public Integer getId() {
        return id;
    }

    public int getOperateCode() {
        return operateCode;
    }

    public float getPayment() {
        return payment;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isCaptain() {
        return captain;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCaptain(boolean captain) {
        this.captain = captain;
    }

    public void setFraction(Float fraction) {
        this.fraction = fraction;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Named setIsValid while the getter is isValid; code that finds accessors by name must use
     * these exact names.
     */
    public void setIsValid(boolean valid) {
        isValid = valid;
    }

    public void setOperateCode(int operateCode) {
        this.operateCode = operateCode;
    }

    public void setPayment(float payment) {
        this.payment = payment;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
