/*
 * Response for the message-center start page. Its InitData payload carries product and team flags,
 * a schedule string, a float remittance amount and an order count.
 */
package com.zenrevex.ipai.meta.response;

/**
 * 消息中心初始页面响应数据
 * 
 * 
 */
public class GetAppInitPageResp extends ResponseBase {

	private InitData payload;

	public InitData getPayload() {
		return payload;
	}

	public void setPayload(InitData payload) {
		this.payload = payload;
	}

	public static class InitData {

		/**
		 * Booleans and numbers here are primitives, so unset values read as false or 0 instead of
		 * null.
		 */
		private boolean product;
		/**
		 * This is the only reference field in InitData, so it alone can be null.
		 */
		private String schedule;

		private boolean team;
		private float remittance;

		private int orderCount;
		/**
		 * @return the remittance
		 */
		public float getRemittance() {
			return remittance;
		}

		/**
		 * @return the orderCount
		 */
		public int getOrderCount() {
			return orderCount;
		}

		/**
		 * @param remittance the remittance to set
		 */
		public void setRemittance(float remittance) {
			this.remittance = remittance;
		}

		/**
		 * @param orderCount the orderCount to set
		 */
		public void setOrderCount(int orderCount) {
			this.orderCount = orderCount;
		}

		public boolean isProduct() {
			return product;
		}

		public String getSchedule() {
			return schedule;
		}

		public boolean isTeam() {
			return team;
		}

		public void setProduct(boolean product) {
			this.product = product;
		}

		public void setSchedule(String schedule) {
			this.schedule = schedule;
		}

		public void setTeam(boolean team) {
			this.team = team;
		}
	}
}
