/*
 * Records one payment: when it was created and when it was dealt with, its fee, type and state,
 * the paying User and a version number.
 */
package com.zenrevex.ipai.meta.bean;

public class Payment {
    /**
     * The times stay as raw long values here. Unlike the string time fields that other beans'
     * getters format, callers must format these themselves.
     */
    private long createTime;
    private long dealTime;
    /**
     * The fee is a float, so amounts carry float rounding.
     */
    private float fee;
    private int id;
    private String payType;
    private String state;
    private User user;
    private int version;

    public long getCreateTime() {
        return this.createTime;
    }

    public long getDealTime() {
        return this.dealTime;
    }

    public float getFee() {
        return this.fee;
    }

    public int getId() {
        return this.id;
    }

    public String getPayType() {
        return this.payType;
    }

    public String getState() {
        return this.state;
    }

    public User getUser() {
        return this.user;
    }

    public int getVersion() {
        return this.version;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDealTime(long dealTime) {
        this.dealTime = dealTime;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
