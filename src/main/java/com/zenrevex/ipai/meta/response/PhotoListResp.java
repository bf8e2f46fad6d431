/*
 * Response whose payload is a page of ProductItem entries plus BasePageResp's page number, last
 * flag and total count.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.ProductItem;

import java.util.List;

/**
 * Photos, one page at a time.
 */
public class PhotoListResp extends ResponseBase {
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
		private List<ProductItem> content;

		public List<ProductItem> getContent() {
			return content;
		}

		public void setContent(List<ProductItem> content) {
			this.content = content;
		}
	}
}
