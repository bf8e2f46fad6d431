/*
 * Holds one stint of work: an id, add and removal times, a day count, content text, an order count
 * and an avatar URL, each stored and returned unchanged.
 */
package com.zenrevex.ipai.meta.bean;

/**
 * One entry of a member's working record: the time in a team and the orders done there.
 */
public class WorkExperience {
    private int id;
    /**
     * addTime, delTime and days are all strings, and days is not derived from the two times here,
     * so changing a time does not update days.
     */
    private String addTime;
    private String delTime;
    private String days;
    private String content;
    /**
     * An int that starts at 0 until setOrderCount runs.
     */
    private int orderCount;
    private String headUrl;

    public int getId() {
        return id;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getDelTime() {
        return delTime;
    }

    public String getDays() {
        return days;
    }

    public String getContent() {
        return content;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setDelTime(String delTime) {
        this.delTime = delTime;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
