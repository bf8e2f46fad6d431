/*
 * Response whose payload is a page of PhotographyOrder beans plus BasePageResp's paging fields,
 * under ResponseBase's result code and message.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.PhotographyOrder;

import java.util.List;

/**
 * Orders found by a query, one page at a time.
 */
public class PhotographyOrderResp extends ResponseBase {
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
		 * content stays null until it is set, so a missing list reads differently from an empty
		 * page.
		 */
		private List<PhotographyOrder> content;

		public List<PhotographyOrder> getContent() {
			return content;
		}

		public void setContent(List<PhotographyOrder> content) {
			this.content = content;
		}
	}
}
