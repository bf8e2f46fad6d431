package com.zenrevex.ipai.meta.request;

import java.util.List;

/**
 * Adds a keyword and a list of state strings to the paging fields inherited from BasePageReq;
 * either stays null when unset.
 */
public class OrderQueryReq extends BasePageReq {

	private String keyword;
	private List<String> state;

	public String getKeyword() {
		return keyword;
	}

	public List<String> getState() {
		return state;
	}

	public void setKeyword(final String keyword) {
		this.keyword = keyword;
	}

	public void setState(final List<String> state) {
		this.state = state;
	}

}
