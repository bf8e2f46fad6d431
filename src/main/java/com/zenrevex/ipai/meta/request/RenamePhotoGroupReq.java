/*
 * Request body holding one name string; its accessors read and write it unchanged.
 */
package com.zenrevex.ipai.meta.request;

/**
 * New name of a photo group.
 */
public class RenamePhotoGroupReq {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}
}
