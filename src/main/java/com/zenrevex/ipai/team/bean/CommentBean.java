/*
 * Plain mutable holder for one comment record tied to an order: the commenter, the text, a grade,
 * the release time and user, plus ids and the order title. Each field has a matching getter and
 * setter with no checks or conversion, so values come back exactly as they were set.
 */
package com.zenrevex.ipai.team.bean;

public class CommentBean {

    private String commentUser;
    private String content;
    private String grade;
    /**
     * id and orderId are primitives and read as 0 until set, while userId below is an Integer and
     * stays null when it is never given.
     */
    private int id;
    private int orderId;
    private String orderTitle;
    /**
     * Kept as a string; nothing here parses or formats it.
     */
    private String releaseTime;
    private String releaseUser;
    private Integer userId;

    public String getCommentUser() {
        return commentUser;
    }

    public String getContent() {
        return content;
    }

    public String getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getReleaseUser() {
        return releaseUser;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setCommentUser(String commentUser) {
        this.commentUser = commentUser;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setReleaseUser(String releaseUser) {
        this.releaseUser = releaseUser;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
