/*
 * Holds a user's payload: two ids, a real name and avatar URL, business and working roles, a
 * verification value, an offer amount and an rc token string.
 */
package com.zenrevex.ipai.meta.bean;

public class PayLoad {
    private String businessRole;
    private String headUrl;
    /**
     * Both id and zenrevexId are strings here, while Member and Payment use int ids. The values
     * pass through exactly as given.
     */
    private String id;
    private String zenrevexId;
    private float offer;
    private String rcToken;
    private String realName;
    /**
     * Boxed so that verification can be null when absent, unlike offer, which falls back to 0.0f.
     */
    private Integer verification;
    private String workingRole;

    public String getBusinessRole() {
        return this.businessRole;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getZenrevexId() {
        return this.zenrevexId;
    }

    public float getOffer() {
        return this.offer;
    }

    /**
     * Returns the token text exactly as it was set.
     */
    public String getRcToken() {
        return this.rcToken;
    }

    public String getRealName() {
        return this.realName;
    }

    public Integer getVerification() {
        return this.verification;
    }

    public String getWorkingRole() {
        return this.workingRole;
    }

    public void setBusinessRole(String businessRole) {
        this.businessRole = businessRole;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setZenrevexId(String zenrevexId) {
        this.zenrevexId = zenrevexId;
    }

    public void setOffer(float offer) {
        this.offer = offer;
    }

    public void setRcToken(String rcToken) {
        this.rcToken = rcToken;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setVerification(Integer verification) {
        this.verification = verification;
    }

    public void setWorkingRole(String workingRole) {
        this.workingRole = workingRole;
    }
}
