/*
 * Response whose payload is a page of NoticeContent entries plus BasePageResp's paging fields.
 * GetMyAnnunciationResp reuses this Payload type, so any change to it reaches both responses.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.NoticeContent;

import java.util.List;

/**
 * Notices found by a query, one page at a time.
 */
public class GetAnnunciateResp extends ResponseBase {
	private Payload payload;

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	/**
	 * Paging fields come from BasePageResp.
	 */
	public static class Payload extends BasePageResp {
		/**
		 * content stays null until it is set.
		 */
		private List<NoticeContent> content;

		public List<NoticeContent> getContent() {
			return content;
		}

		public void setContent(List<NoticeContent> content) {
			this.content = content;
		}
	}
}
