/*
 * Response whose payload is one plain String rather than an object, stored and returned unchanged.
 */
package com.zenrevex.ipai.meta.response;

/**
 * The signed order string handed to Alipay.
 */
public class PostOrderInfoAlipayResp extends ResponseBase {
	private String payload;

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}
}
