/*
 * Response carrying one shopping order's detail: header fields such as number, title, invoice
 * title, state, score and total, plus a list of Item lines. The class has only plain accessors and
 * computes no total. totalPrice is whatever was set and is never checked against the sum of each
 * item's price times its quantity.
 */
package com.zenrevex.ipai.meta.response;

import java.util.List;

/**
 * Detail of a shopping order.
 */
public class GetShoppingOrderDetailResp extends ResponseBase {
	private Payload payload;

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	public static class Payload {
		/**
		 * id is a boxed Integer and may be null. createTime and payment are primitives, which read
		 * 0 and false when unset.
		 */
		private Integer id;
		private String number;
		private String title;
		private String invoiceTitle;
		private long createTime;
		private boolean payment;
		/**
		 * fraction and totalPrice are boxed Float and may be null, and unboxing a null into a
		 * float throws NullPointerException.
		 */
		private Float fraction;
		/**
		 * state is a free string; no set of allowed values is checked here.
		 */
		private String state;
		private Float totalPrice;
		private List<Item> items;

		public Integer getId() {
			return id;
		}

		public String getNumber() {
			return number;
		}

		public String getTitle() {
			return title;
		}

		public String getInvoiceTitle() {
			return invoiceTitle;
		}

		public long getCreateTime() {
			return createTime;
		}

		public boolean isPayment() {
			return payment;
		}

		public Float getFraction() {
			return fraction;
		}

		public String getState() {
			return state;
		}

		public Float getTotalPrice() {
			return totalPrice;
		}

		public List<Item> getItems() {
			return items;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setInvoiceTitle(String invoiceTitle) {
			this.invoiceTitle = invoiceTitle;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setPayment(boolean payment) {
			this.payment = payment;
		}

		public void setFraction(Float fraction) {
			this.fraction = fraction;
		}

		public void setState(String state) {
			this.state = state;
		}

		public void setTotalPrice(Float totalPrice) {
			this.totalPrice = totalPrice;
		}

		public void setItems(List<Item> items) {
			this.items = items;
		}

		public static class Item {
			/**
			 * id and itemId are separate fields, and neither is derived from the other.
			 */
			private Integer id;
			private Integer itemId;
			private String name;
			/**
			 * price is a primitive float while quantity is a boxed Integer, so multiplying price
			 * by a null quantity throws NullPointerException on unboxing. A float holds about
			 * seven significant digits, so summing many prices can drift slightly.
			 */
			private float price;
			private Integer quantity;
			private String smallImgUrl;

			public Integer getId() {
				return id;
			}

			public Integer getItemId() {
				return itemId;
			}

			public String getName() {
				return name;
			}

			public float getPrice() {
				return price;
			}

			public Integer getQuantity() {
				return quantity;
			}

			public String getSmallImgUrl() {
				return smallImgUrl;
			}

			public void setId(Integer id) {
				this.id = id;
			}

			public void setItemId(Integer itemId) {
				this.itemId = itemId;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setPrice(float price) {
				this.price = price;
			}

			public void setQuantity(Integer quantity) {
				this.quantity = quantity;
			}

			public void setSmallImgUrl(String smallImgUrl) {
				this.smallImgUrl = smallImgUrl;
			}
		}
	}
}
