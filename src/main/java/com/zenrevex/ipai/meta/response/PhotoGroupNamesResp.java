/*
 * Response whose payload is a bare list of PayLoad entries, each an int id with a name, with no
 * paging fields.
 */
package com.zenrevex.ipai.meta.response;

import java.util.List;

/**
 * Ids and names of the user's photo groups.
 */
public class PhotoGroupNamesResp extends ResponseBase {
	private List<PayLoad> payload;

	public List<PayLoad> getPayload() {
		return payload;
	}

	public void setPayload(List<PayLoad> payload) {
		this.payload = payload;
	}

	public static class PayLoad {
		/**
		 * id is a primitive int, so an entry without an id reads 0.
		 */
		private int id;
		private String name;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
