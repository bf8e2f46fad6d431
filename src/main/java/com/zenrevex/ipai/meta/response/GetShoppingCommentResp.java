/*
 * Response whose payload is a single Comment object, not a page. It holds the order number, the
 * creation time and one Item for each commented good, with that good's name, thumbnail, text and
 * score.
 */
package com.zenrevex.ipai.meta.response;

import java.util.List;

/**
 * The comments on the goods of a shopping order.
 */
public class GetShoppingCommentResp extends ResponseBase {
	private Comment payload;

	public Comment getPayload() {
		return payload;
	}

	public void setPayload(Comment payload) {
		this.payload = payload;
	}

	public static class Comment {
		private String number;
		/**
		 * createTime is a primitive long, so an unset time reads 0 rather than null.
		 */
		private long createTime;
		private List<Item> items;

		public String getNumber() {
			return number;
		}

		public long getCreateTime() {
			return createTime;
		}

		public List<Item> getItems() {
			return items;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setItems(List<Item> items) {
			this.items = items;
		}

		public static class Item {
			/**
			 * id is a primitive int and reads 0 when it is unset.
			 */
			private int id;
			private String name;
			private String smallImgUrl;
			private String content;
			/**
			 * fraction is a boxed Float, so a good without a score reads null, and unboxing that
			 * null into a float throws NullPointerException.
			 */
			private Float fraction;

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getSmallImgUrl() {
				return smallImgUrl;
			}

			public String getContent() {
				return content;
			}

			public Float getFraction() {
				return fraction;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setSmallImgUrl(String smallImgUrl) {
				this.smallImgUrl = smallImgUrl;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public void setFraction(Float fraction) {
				this.fraction = fraction;
			}
		}
	}
}
