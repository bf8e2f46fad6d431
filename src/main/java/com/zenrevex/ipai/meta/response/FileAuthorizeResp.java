/*
 * Response carrying upload authorization data. The payload holds signing fields, an object key, a
 * content type and two host/URL strings, each passed through plain accessors.
 */
package com.zenrevex.ipai.meta.response;

public class FileAuthorizeResp extends ResponseBase {
	private PayLoad payload;

	public PayLoad getPayload() {
		return payload;
	}

	public void setPayload(PayLoad payload) {
		this.payload = payload;
	}

	/**
	 * Accessor names mirror the unusual field names (getOSSAccessKeyId, getContent_Type), except
	 * for publicUrl, which is reached only through getAuthUrl and setAuthUrl.
	 */
	public static class PayLoad {
		private String OSSAccessKeyId;

		private String signature;

		private String policy;

		private String key;

		private String Content_Type;

		private String publicUrl;

		private String alyHost;

		public String getAlyHost() {
			return alyHost;
		}

		/**
		 * The parameter is named hostUrl but is stored unchanged in alyHost.
		 */
		public void setAlyHost(String hostUrl) {
			this.alyHost = hostUrl;
		}

		public void setAuthUrl(String authUrl) {
			this.publicUrl = authUrl;
		}

		public String getAuthUrl() {
			return publicUrl;
		}

		public String getContent_Type() {
			return Content_Type;
		}

		public String getKey() {
			return key;
		}

		public String getOSSAccessKeyId() {
			return OSSAccessKeyId;
		}

		public String getPolicy() {
			return policy;
		}

		public String getSignature() {
			return signature;
		}

		public void setContent_Type(String content_Type) {
			Content_Type = content_Type;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setOSSAccessKeyId(String oSSAccessKeyId) {
			OSSAccessKeyId = oSSAccessKeyId;
		}

		public void setPolicy(String policy) {
			this.policy = policy;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

	}
}
