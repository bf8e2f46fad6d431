/*
 * Response whose payload is a page of AnnunciateItem entries, with the paging fields inherited
 * from BasePageResp and the result code from ResponseBase.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.AnnunciateItem;

import java.util.List;

/**
 * Offers made on a notice, one page at a time.
 */
public class AnnunciateItemResp extends ResponseBase {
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
		private List<AnnunciateItem> content;

		public List<AnnunciateItem> getContent() {
			return content;
		}

		public void setContent(List<AnnunciateItem> content) {
			this.content = content;
		}
	}
}
