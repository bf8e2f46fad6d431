/*
 * Response whose payload is an unpaged list of Content entries, each a string id with a name.
 */
package com.zenrevex.ipai.meta.response;

import java.io.Serializable;
import java.util.List;

/**
 * The jobs a member can choose from.
 */
public class JobResp extends ResponseBase {
	private Payload payload;

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	public static class Payload {
		private List<Content> content;

		public List<Content> getContent() {
			return content;
		}

		public void setContent(List<Content> content) {
			this.content = content;
		}

		/**
		 * Only Content is Serializable, not Payload, so single entries can be serialized but
		 * writing Payload itself throws NotSerializableException.
		 */
		public static class Content implements Serializable {
			/**
			 * id is a String here, unlike the int ids of most other beans.
			 */
			private String id;
			private String name;

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
