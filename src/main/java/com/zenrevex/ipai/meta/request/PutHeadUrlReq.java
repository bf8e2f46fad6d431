/*
 * Request body with a single string field named value, stored and returned unchanged.
 */
package com.zenrevex.ipai.meta.request;

/**
 * The uploaded head image URL.
 */
public class PutHeadUrlReq {
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}
}
