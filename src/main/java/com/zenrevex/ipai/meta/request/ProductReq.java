/*
 * Request body with one name string, which the setter stores unchanged, null included.
 */
package com.zenrevex.ipai.meta.request;

/**
 * Creates a photo group with the given name.
 */
public class ProductReq {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}
}
