/*
 * Response whose Serializable payload wraps a list of Equipment beans. Serializing a non-empty
 * list only succeeds if Equipment is Serializable too.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.Equipment;

import java.io.Serializable;
import java.util.List;

/**
 * The devices to choose from.
 */
public class PartEquipmentResp extends ResponseBase {
	private Payload payload;

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	public static class Payload implements Serializable {
		/**
		 * content stays null until it is set.
		 */
		private List<Equipment> content;

		public List<Equipment> getContent() {
			return content;
		}

		public void setContent(List<Equipment> content) {
			this.content = content;
		}
	}
}
