/*
 * Bean for one team member as an order shows it: an int id, name, the job and work-year keys, the
 * offer text and a header image URL.
 */
package com.zenrevex.ipai.order.bean;

/**
 * A team member of an order; job and workYear hold dictionary keys, offer the daily rate as text.
 */
public class TeamMemberBean {
    private int id;
    private String name;
    private String job;
    private String workYear;
    /**
     * offer is a String here but an int in TeamMemberQueryResp's TeamMember, so copying between
     * the two needs Integer.toString or parsing.
     */
    private String offer;
    /**
     * headerUrl is named differently from headUrl in TeamMemberQueryResp's TeamMember, so the two
     * must be mapped by hand.
     */
    private String headerUrl;

    public String getHeaderUrl() {
        return headerUrl;
    }

    public int getId() {
        return id;
    }

    public String getJob() {
        return job;
    }

    public String getName() {
        return name;
    }

    public String getOffer() {
        return offer;
    }

    public String getWorkYear() {
        return workYear;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }
}
