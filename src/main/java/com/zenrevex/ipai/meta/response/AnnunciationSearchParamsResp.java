/*
 * Response carrying search options as three lists of key/value pairs, grouped under center, left
 * and right in a nested Condition object.
 */
package com.zenrevex.ipai.meta.response;

import java.util.List;

public class AnnunciationSearchParamsResp extends ResponseBase {
	private Condition payload;

	public Condition getPayload() {
		return payload;
	}

	public void setPayload(Condition payload) {
		this.payload = payload;
	}

	/**
	 * Each list holds KeyBean entries; a list left unset stays null rather than empty, so callers
	 * must check it before iterating.
	 */
	public static class Condition {

		private List<KeyBean> center;

		private List<KeyBean> left;

		private List<KeyBean> right;

		public List<KeyBean> getCenter() {
			return center;
		}

		public List<KeyBean> getLeft() {
			return left;
		}

		public List<KeyBean> getRight() {
			return right;
		}

		public void setCenter(List<KeyBean> center) {
			this.center = center;
		}

		public void setLeft(List<KeyBean> left) {
			this.left = left;
		}

		public void setRight(List<KeyBean> right) {
			this.right = right;
		}

		/**
		 * A single option held as two strings. Nothing here ties a key to its value or rejects
		 * duplicate keys within or across lists.
		 */
		public static class KeyBean {
			private String key;
			private String value;

			public String getKey() {
				return key;
			}

			public String getValue() {
				return value;
			}

			public void setKey(String key) {
				this.key = key;
			}

			public void setValue(String value) {
				this.value = value;
			}
		}
	}
}
