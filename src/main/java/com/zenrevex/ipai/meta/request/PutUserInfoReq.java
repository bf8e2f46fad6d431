/*
 * Request body for updating a user's profile: address, skills, gender, job, location id, real
 * name, working years and a list of working addresses. Working addresses are plain strings here,
 * whereas User holds them as WorkingAddr objects with an id and creation time.
 */
package com.zenrevex.ipai.meta.request;

import java.util.List;

public class PutUserInfoReq {

	private String address;
	private String adept;
	private String gender;
	private String job;
	/**
	 * A String here, while PostAuthMemberLvReq holds the location id as an Integer.
	 */
	private String locationId;
	private String realName;
	/**
	 * Stored by reference and may be null, which differs from an empty list.
	 */
	private List<String> workingAddress;
	private String workingYears;

	public String getAddress() {
		return address;
	}

	public String getAdept() {
		return adept;
	}

	public String getGender() {
		return gender;
	}

	public String getJob() {
		return job;
	}

	public String getLocationId() {
		return locationId;
	}

	public String getRealName() {
		return realName;
	}

	public List<String> getWorkingAddress() {
		return workingAddress;
	}

	public String getWorkingYears() {
		return workingYears;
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

	public void setJob(final String job) {
		this.job = job;
	}

	public void setLocationId(final String locationId) {
		this.locationId = locationId;
	}

	public void setRealName(final String realName) {
		this.realName = realName;
	}

	public void setWorkingAddress(final List<String> workingAddress) {
		this.workingAddress = workingAddress;
	}

	public void setWorkingYears(final String workingYears) {
		this.workingYears = workingYears;
	}

}
