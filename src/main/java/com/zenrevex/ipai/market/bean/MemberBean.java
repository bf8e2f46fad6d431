/*
 * Mutable record for one person or team on a notice: two numeric ids, name, avatar URL, job, a
 * personal_team string and a type, plus add, invited, selected and success flags that all start
 * false. Accessors store and return values unchanged, with no checks.
 */
package com.zenrevex.ipai.market.bean;

/**
 * A person or team that applied to or was invited to a personal or team notice.
 */
public class MemberBean {
    /**
     * id and userId are separate ints, both 0 until set, and nothing in this class keeps them in
     * step.
     */
    private int id;
    private int userId;
    private String name;
    private String headerUrl;
    private String job;
    private String personal_team;
    private String type;
    /**
     * Three of the flags use the setters setIsAdd, setIsInvited and setIsSelected, while success
     * uses setSuccess; keep these names in mind when calling or renaming setters.
     */
    private boolean add;
    private boolean invited;
    private boolean selected;
    private boolean success;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPersonal_team() {
        return personal_team;
    }

    public void setPersonal_team(String personal_team) {
        this.personal_team = personal_team;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAdd() {
        return add;
    }

    public void setIsAdd(boolean add) {
        this.add = add;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setIsInvited(boolean invited) {
        this.invited = invited;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
