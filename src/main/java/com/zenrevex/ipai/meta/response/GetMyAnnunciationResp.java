/*
 * Declares no payload class of its own, so its content and paging fields follow
 * GetAnnunciateResp.Payload wherever that class changes.
 */
package com.zenrevex.ipai.meta.response;

/**
 * The user's own notices, one page at a time; same payload as GetAnnunciateResp.
 */
public class GetMyAnnunciationResp extends ResponseBase {
	private GetAnnunciateResp.Payload payload;

	public GetAnnunciateResp.Payload getPayload() {
		return payload;
	}

	public void setPayload(GetAnnunciateResp.Payload payload) {
		this.payload = payload;
	}
}
