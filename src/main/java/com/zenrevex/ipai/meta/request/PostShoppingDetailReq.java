/*
 * Request body pairing an order id string with a user token string, both stored as given.
 */
package com.zenrevex.ipai.meta.request;

public class PostShoppingDetailReq {
	private String orderId;
	private String user_token;

	public String getOrderId() {
		return orderId;
	}

	public String getUser_token() {
		return user_token;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}


}
