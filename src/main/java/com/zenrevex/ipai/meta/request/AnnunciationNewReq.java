/*
 * Request body for a new announcement: title, content and type strings, a location id, start and
 * end times as long values, and a list of working roles it targets. Fields are stored as given
 * with no checks between them.
 */
package com.zenrevex.ipai.meta.request;

import java.util.List;

public class AnnunciationNewReq {

	private String content;
	/**
	 * A primitive long, so it reads as 0 if never set, and nothing here checks that it is after
	 * startTime.
	 */
	private long endTime;
	private String locationId;

	private long startTime;

	private String title;

	private String type;
	/**
	 * Stored by reference and may be null, which differs from an empty list.
	 */
	private List<String> workingRoles;

	public String getContent() {
		return content;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getLocationId() {
		return locationId;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public List<String> getWorkingRoles() {
		return workingRoles;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public void setEndTime(final long endTime) {
		this.endTime = endTime;
	}

	public void setLocationId(final String locationId) {
		this.locationId = locationId;
	}

	public void setStartTime(final long startTime) {
		this.startTime = startTime;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public void setWorkingRoles(final List<String> workingRoles) {
		this.workingRoles = workingRoles;
	}

}
