/*
 * Summary of a photography order: id, title and state, creation and shoot times, total price, user
 * name, a fraction value and two flags.
 */
package com.zenrevex.ipai.meta.bean;

public class PhotographyOrder {
    private boolean captain;
    /**
     * Times are raw long values, and this class does no formatting on them.
     */
    private long createTime;
    /**
     * Only fraction is boxed, so it alone can be null; the other numbers default to 0.
     */
    private Float fraction;
    private int id;
    private boolean imprest;
    private long photographyTime;
    private String state;
    private String title;
    private float totalPrice;
    private String userName;

    /**
     * The boolean flags are read through getCaptain and getImprest rather than isX, unlike
     * Member.isCaptain.
     */
    public boolean getCaptain() {
        return this.captain;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public Float getFraction() {
        return this.fraction;
    }

    public int getId() {
        return this.id;
    }

    public boolean getImprest() {
        return this.imprest;
    }

    public long getPhotographyTime() {
        return this.photographyTime;
    }

    public String getState() {
        return this.state;
    }

    public String getTitle() {
        return this.title;
    }

    public float getTotalPrice() {
        return this.totalPrice;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setCaptain(boolean captain) {
        this.captain = captain;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFraction(Float fraction) {
        this.fraction = fraction;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImprest(boolean imprest) {
        this.imprest = imprest;
    }

    public void setPhotographyTime(long photographyTime) {
        this.photographyTime = photographyTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
