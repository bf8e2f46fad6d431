/*
 * Plain holder for one goods comment entry: id, icon URL, name, comment text, grade and an edit
 * flag.
 */
package com.zenrevex.ipai.order.bean;

public class GoodsCommentBean {
    private int id;
    private String iconUrl;
    private String gradeStr;
    private String comment;
    /**
     * Boxed and independent of gradeStr: setting one never updates the other, and unboxing a null
     * grade into a float throws NullPointerException.
     */
    private Float grade;
    private String name;
    /**
     * Starts false; it is written through setIsEditComment and read through isEditComment.
     */
    private boolean isEditComment;

    public Float getGrade() {
        return grade;
    }

    public String getComment() {
        return comment;
    }

    public String getGradeStr() {
        return gradeStr;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean isEditComment() {
        return isEditComment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGrade(Float grade) {
        this.grade = grade;
    }

    public void setGradeStr(String gradeStr) {
        this.gradeStr = gradeStr;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsEditComment(boolean editComment) {
        isEditComment = editComment;
    }
}
