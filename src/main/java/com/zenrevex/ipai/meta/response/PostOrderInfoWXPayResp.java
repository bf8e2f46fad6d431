/*
 * Response whose payload carries the seven string fields of a WeChat pay request. All fields are
 * stored and returned unchanged; even timeStamp is a String, so no numeric conversion happens
 * here.
 */
package com.zenrevex.ipai.meta.response;

/**
 * The fields of a WeChat pay request.
 */
public class PostOrderInfoWXPayResp extends ResponseBase {
	private Payload payload;

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	public static class Payload {
		private String appId;
		private String partnerId;
		private String prepayId;
		private String packageX;
		private String nonceStr;
		private String timeStamp;
		/**
		 * Nothing here builds or checks paySign; it is held exactly as it was set.
		 */
		private String paySign;

		public String getAppId() {
			return appId;
		}

		public String getPartnerId() {
			return partnerId;
		}

		public String getPrepayId() {
			return prepayId;
		}

		public String getPackageX() {
			return packageX;
		}

		public String getNonceStr() {
			return nonceStr;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public String getPaySign() {
			return paySign;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setPartnerId(String partnerId) {
			this.partnerId = partnerId;
		}

		public void setPrepayId(String prepayId) {
			this.prepayId = prepayId;
		}

		public void setPackageX(String packageX) {
			this.packageX = packageX;
		}

		public void setNonceStr(String nonceStr) {
			this.nonceStr = nonceStr;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		public void setPaySign(String paySign) {
			this.paySign = paySign;
		}
	}
}
