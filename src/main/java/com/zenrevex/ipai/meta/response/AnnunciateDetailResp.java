/*
 * Response wrapper carrying a single NoticeDetailContent as its payload, exposed through a plain
 * getter and setter pair.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.NoticeDetailContent;

public class AnnunciateDetailResp extends ResponseBase {
	private NoticeDetailContent payload;

	public NoticeDetailContent getPayload() {
		return payload;
	}

	public void setPayload(NoticeDetailContent payload) {
		this.payload = payload;
	}

}
