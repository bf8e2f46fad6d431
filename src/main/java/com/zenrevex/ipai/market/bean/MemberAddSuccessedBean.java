/*
 * Pairs two MemberBean values, the member and the team, so both sides of a join reach the caller
 * together; either is null until set.
 */
package com.zenrevex.ipai.market.bean;

/**
 * One successful join: the member and the team it joined.
 */
public class MemberAddSuccessedBean {
    private MemberBean member;
    private MemberBean team;

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public MemberBean getTeam() {
        return team;
    }

    public void setTeam(MemberBean team) {
        this.team = team;
    }
}
