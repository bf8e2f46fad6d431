/*
 * Response whose payload is the shared PayLoad bean from the bean package, which is distinct from
 * the nested PayLoad classes of other responses.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.PayLoad;

/**
 * Answer to a login: the session data of the user.
 */
public class LoginResp extends ResponseBase {
	private PayLoad payload;

	public PayLoad getPayload() {
		return payload;
	}

	public void setPayload(PayLoad payload) {
		this.payload = payload;
	}
}
