/*
 * Request body that bundles a user's profile fields with two nested request objects, account info
 * and offer info, so one submission carries all three. The nested objects are stored as references
 * and are not copied or checked. Most fields are strings, while the location id is an Integer
 * here, unlike the String location id in PutUserInfoReq.
 */
package com.zenrevex.ipai.meta.request;

public class PostAuthMemberLvReq {

	/**
	 * A nested PutAccountInfoReq, null when the request carries no account part.
	 */
	private PutAccountInfoReq accountInfo;
	private String address;
	private String adept;
	private String gender;
	private String headUrl;
	private String job;
	/**
	 * Boxed Integer, so an absent location reads as null rather than 0.
	 */
	private Integer locationId;
	/**
	 * Reuses PutUserOfferReq, so offer fields such as unit price and equipment lists share that
	 * class's rules and defaults.
	 */
	private PutUserOfferReq offerInfo;
	private String realName;
	private String workingYears;

	public PutAccountInfoReq getAccountInfo() {
		return accountInfo;
	}

	public String getAddress() {
		return address;
	}

	public String getAdept() {
		return adept;
	}

	public String getGender() {
		return gender;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getJob() {
		return job;
	}

	public Integer getLocationId() {
		return locationId;
	}

	public PutUserOfferReq getOfferInfo() {
		return offerInfo;
	}

	public String getRealName() {
		return realName;
	}

	public String getWorkingYears() {
		return workingYears;
	}

	public void setAccountInfo(final PutAccountInfoReq accountInfo) {
		this.accountInfo = accountInfo;
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	public void setAdept(final String adept) {
		this.adept = adept;
	}

	public void setGender(final String gender) {
		this.gender = gender;
	}

	public void setHeadUrl(final String headUrl) {
		this.headUrl = headUrl;
	}

	public void setJob(final String job) {
		this.job = job;
	}

	public void setLocationId(final Integer locationId) {
		this.locationId = locationId;
	}

	public void setOfferInfo(final PutUserOfferReq offerInfo) {
		this.offerInfo = offerInfo;
	}

	public void setRealName(final String realName) {
		this.realName = realName;
	}

	public void setWorkingYears(final String workingYears) {
		this.workingYears = workingYears;
	}

}
