/*
 * Response whose payload is a primitive int, so a response without a payload reads 0 rather than
 * null.
 */
package com.zenrevex.ipai.meta.response;

/**
 * Answer to creating a photo group: the id of the new group.
 */
public class ProductResp extends ResponseBase {
	private int payload;

	public int getPayload() {
		return payload;
	}

	public void setPayload(int payload) {
		this.payload = payload;
	}
}
