/*
 * Response whose payload is a bare list rather than a wrapper object. Each Payload entry is one
 * priced part with a title, content and price, and it holds a nested Sub list of further priced
 * lines.
 */
package com.zenrevex.ipai.meta.response;

import java.util.List;

/**
 * The priced parts of an order, each with its extra charges (sub).
 */
public class OrderDetailListResp extends ResponseBase {
	private List<Payload> payload;

	public List<Payload> getPayload() {
		return payload;
	}

	public void setPayload(List<Payload> payload) {
		this.payload = payload;
	}

	public static class Payload {
		private String title;
		private String content;
		/**
		 * The price of a Payload and the prices of its Sub entries are stored separately; nothing
		 * here adds them together, so any total must be summed by the caller.
		 */
		private float price;
		/**
		 * sub stays null when unset, so check it for null before iterating.
		 */
		private List<Sub> sub;

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public float getPrice() {
			return price;
		}

		public List<Sub> getSub() {
			return sub;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setPrice(float price) {
			this.price = price;
		}

		public void setSub(List<Sub> sub) {
			this.sub = sub;
		}

		public static class Sub {
			private String content;
			private float price;

			public String getContent() {
				return content;
			}

			public float getPrice() {
				return price;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public void setPrice(float price) {
				this.price = price;
			}
		}
	}
}
