/*
 * Mutable holder for one work-experience entry: a role, its start and end times, a day count kept
 * as text, an image URL and a count of successful orders. Getters and setters pass values through
 * untouched.
 */
package com.zenrevex.ipai.team.bean;

public class WorkExperienceBean {

    private String endTime;
    private String headerUrl;
    /**
     * Unset ints read as 0, so an id or order count of 0 cannot be told apart from a value that
     * was never set.
     */
    private int id;
    private String role;
    private String startTime;
    private int successOrderNum;
    private String workDays;

    public String getEndTime() {
        return endTime;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public int getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSuccessOrderNum() {
        return successOrderNum;
    }

    public String getWorkDays() {
        return workDays;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSuccessOrderNum(int successOrderNum) {
        this.successOrderNum = successOrderNum;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }
}
