/*
 * Response whose payload is a page of Product beans plus BasePageResp's paging fields, wrapped in
 * ResponseBase's result code and message.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.Product;

import java.util.List;

/**
 * Photo groups, one page at a time.
 */
public class GetProductResp extends ResponseBase {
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
		private List<Product> content;

		public List<Product> getContent() {
			return content;
		}

		public void setContent(List<Product> content) {
			this.content = content;
		}
	}
}
