package com.zenrevex.ipai.meta.request;

/**
 * Request body holding only a user token string, stored as given.
 */
public class MallCartCountReq {
	private String user_token;

	public String getUser_token() {
		return user_token;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
	
}
