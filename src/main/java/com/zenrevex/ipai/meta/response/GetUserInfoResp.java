/*
 * Response whose payload is a single User, declared Serializable so Java serialization also writes
 * that User object.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.User;

import java.io.Serializable;

public class GetUserInfoResp extends ResponseBase implements Serializable {
	private User payload;

	public User getPayload() {
		return payload;
	}

	public void setPayload(User payload) {
		this.payload = payload;
	}
}
