/*
 * Mutable holder for one team's data: ids, a display name, a head image URL, a creation time kept
 * as a string, order and member counts, an offer amount with a success flag, and a list of member
 * snapshots. Values go in only through setters and come out through getters, with no checks and
 * nothing derived.
 */
package com.zenrevex.ipai.meta.bean;

import java.util.List;

public class TeamSnapshot {

	/**
	 * The boxed Integer fields stay null until set, unlike the primitive flag and offer, which
	 * start at false and 0.0.
	 */
	private Integer id;
	private Integer teamId;
	private String headUrl;
	private String name;
	private String createTime;
	private Integer orderCount;
	/**
	 * memberCount is set on its own, and nothing here derives it from the members list.
	 */
	private Integer memberCount;
	private boolean isOfferSuccess;
	private float offer;
	private List<TeamMemberSnapshot> members;

	public String getCreateTime() {
		return createTime;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public Integer getId() {
		return id;
	}

	public Integer getMemberCount() {
		return memberCount;
	}

	public List<TeamMemberSnapshot> getMembers() {
		return members;
	}

	public String getName() {
		return name;
	}

	public float getOffer() {
		return offer;
	}

	public Integer getOrderCount() {
		return orderCount;
	}

	public Integer getTeamId() {
		return teamId;
	}

	public boolean isOfferSuccess() {
		return isOfferSuccess;
	}

	public void setCreateTime(final String createTime) {
		this.createTime = createTime;
	}

	public void setHeadUrl(final String headUrl) {
		this.headUrl = headUrl;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	public void setIsOfferSuccess(final boolean isOfferSuccess) {
		this.isOfferSuccess = isOfferSuccess;
	}

	public void setMemberCount(final Integer memberCount) {
		this.memberCount = memberCount;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getMembers.
	 */
	public void setMembers(final List<TeamMemberSnapshot> members) {
		this.members = members;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setOffer(final float offer) {
		this.offer = offer;
	}

	public void setOrderCount(final Integer orderCount) {
		this.orderCount = orderCount;
	}

	public void setTeamId(final Integer teamId) {
		this.teamId = teamId;
	}

}
