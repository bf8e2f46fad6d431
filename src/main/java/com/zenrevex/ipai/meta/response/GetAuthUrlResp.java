/*
 * Response that borrows ProductAuthorizeUrlsResp.PayLoad as its payload type, so any change to
 * that class changes this response too.
 */
package com.zenrevex.ipai.meta.response;

/**
 * An upload URL (authUrl) and the URL the file is then read from (baseUrl).
 */
public class GetAuthUrlResp extends ResponseBase {
	private ProductAuthorizeUrlsResp.PayLoad payload;

	public ProductAuthorizeUrlsResp.PayLoad getPayload() {
		return payload;
	}

	public void setPayload(ProductAuthorizeUrlsResp.PayLoad payload) {
		this.payload = payload;
	}
}
