/*
 * Request body pairing an action string with a list of time strings, both stored as given.
 */
package com.zenrevex.ipai.meta.request;

import java.util.List;

public class ScheduleRestReq {

	private String action;
	private List<String> time;

	public String getAction() {
		return action;
	}

	public List<String> getTime() {
		return time;
	}

	public void setAction(final String action) {
		this.action = action;
	}

	public void setTime(final List<String> time) {
		this.time = time;
	}

}
