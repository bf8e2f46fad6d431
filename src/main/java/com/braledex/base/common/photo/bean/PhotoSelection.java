/*
 * Pairs an image path with a selection flag that starts false.
 */
package com.braledex.base.common.photo.bean;

public class PhotoSelection {
	public boolean selected = false;
	public String path;

	public PhotoSelection() {
		super();
	}

}
