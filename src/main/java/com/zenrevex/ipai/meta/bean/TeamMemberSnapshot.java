/*
 * Stores a team member's id, name, avatar URL, working role, working years and offer as recorded
 * on an order; values go in through setters and come back unchanged.
 */
package com.zenrevex.ipai.meta.bean;

/**
 * A team member as recorded on an order.
 */
public class TeamMemberSnapshot {
    private int id;
    private String name;
    private String headUrl;
    private String workingRole;
    /**
     * workingYears is a String, so it has to be parsed before any arithmetic with it.
     */
    private String workingYears;
    /**
     * offer is a float starting at 0 and kept exactly as set.
     */
    private float offer;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getWorkingRole() {
        return workingRole;
    }

    public String getWorkingYears() {
        return workingYears;
    }

    public float getOffer() {
        return offer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setWorkingRole(String workingRole) {
        this.workingRole = workingRole;
    }

    public void setWorkingYears(String workingYears) {
        this.workingYears = workingYears;
    }

    public void setOffer(float offer) {
        this.offer = offer;
    }
}
