/*
 * Holds one offer on a notice: who made it (userId, name, avatar, job), when, the amount, how many
 * members and orders the offerer has, and add, interest and success flags. Values are stored as
 * set; nothing is computed.
 */
package com.zenrevex.ipai.market.bean;

/**
 * One offer made on a filming notice.
 */
public class NoticeDetailOfferBean {
    private int id;
    private int userId;
    private String name;
    private String headUrl;
    private String job;
    private String createTime;
    /**
     * The amount is a float kept exactly as given; any rounding or currency formatting is left to
     * the caller.
     */
    private float offer;
    /**
     * memberCount and orderCount are ints that start at 0 until their setters run.
     */
    private int memberCount;
    private int orderCount;
    private boolean add;
    private boolean interest;
    /**
     * Starts false; isSuccess reports it unchanged.
     */
    private boolean success;

    public void setId(int id) {
        this.id = id;
    }

    /**
     * userId is a separate number from id; the two are not related inside this class.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public float getOffer() {
        return offer;
    }

    public void setOffer(float offer) {
        this.offer = offer;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public void setInterest(boolean interest) {
        this.interest = interest;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
