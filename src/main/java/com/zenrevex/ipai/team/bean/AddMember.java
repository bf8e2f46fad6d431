/*
 * Plain data holder for one search result row. It keeps the identity and profile fields, the
 * person's flags, and the row's own selection. Nothing here checks or links the fields; each
 * setter only stores its value.
 */
package com.zenrevex.ipai.team.bean;

/**
 * One row of the invite-member search: a person the search found, plus the row's selection.
 */
public class AddMember {

    /**
     * Primitive fields default to 0 and false until set, so an unset id reads as 0 and an unset
     * row reads as not selected.
     */
    private int id;
    private String name;
    private String headUrl;
    private String job;
    private int offer;
    private boolean invitation;
    private boolean isTeam;
    /**
     * Selection of the row; only setIsSelected changes it, and no server field affects it.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getJob() {
        return job;
    }

    public int getOffer() {
        return offer;
    }

    public boolean isTeam() {
        return isTeam;
    }

    public boolean isSelected() {
        return isSelected;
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

    public void setJob(String job) {
        this.job = job;
    }

    public void setOffer(int offer) {
        this.offer = offer;
    }

    public void setInvitation(boolean invitation) {
        this.invitation = invitation;
    }

    /**
     * The setter is named setIsTeam while the getter is isTeam(), so callers must use these exact
     * names.
     */
    public void setIsTeam(boolean isTeam) {
        this.isTeam = isTeam;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
