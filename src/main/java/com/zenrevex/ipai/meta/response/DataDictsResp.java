/*
 * Response whose payload wraps one list of DataDict entries from the shared utils package. Unlike
 * the paged responses, it has no paging fields.
 */
package com.zenrevex.ipai.meta.response;

import com.braledex.base.common.utils.DataDict;

import java.util.List;

/**
 * The data dictionaries (Gender, WorkingRole, ...).
 */
public class DataDictsResp extends ResponseBase {
	private Payload payload;

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	public static class Payload {
		/**
		 * datadicts stays null until it is set.
		 */
		private List<DataDict> datadicts;

		public List<DataDict> getDatadicts() {
			return datadicts;
		}

		public void setDatadicts(List<DataDict> datadicts) {
			this.datadicts = datadicts;
		}
	}
}
