/*
 * Response whose payload holds three independent option lists. types and jobs share the KeyValue
 * pair type, and locations reuses the Location bean. Each list stays null until it is set, and
 * nothing here ties an entry in one list to an entry in another.
 */
package com.zenrevex.ipai.meta.response;

import com.zenrevex.ipai.meta.bean.Location;

import java.io.Serializable;
import java.util.List;

/**
 * Choices for a new notice: its types, jobs and locations. Serializable, to be passed on to the
 * screens that pick them.
 */
public class AnnunciateRedayParterResp extends ResponseBase {
	private Payload payload;

	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	public static class Payload implements Serializable {
		private List<KeyValue> types;
		private List<KeyValue> jobs;
		/**
		 * Serializing a non-empty locations list needs Location to implement Serializable too;
		 * otherwise writing the payload throws NotSerializableException.
		 */
		private List<Location> locations;

		public List<KeyValue> getTypes() {
			return types;
		}

		public List<KeyValue> getJobs() {
			return jobs;
		}

		public List<Location> getLocations() {
			return locations;
		}

		public void setTypes(List<KeyValue> types) {
			this.types = types;
		}

		public void setJobs(List<KeyValue> jobs) {
			this.jobs = jobs;
		}

		public void setLocations(List<Location> locations) {
			this.locations = locations;
		}

		/**
		 * KeyValue is a plain pair of strings, and nothing enforces unique keys within a list, so
		 * duplicate keys pass through as given.
		 */
		public static class KeyValue implements Serializable {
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
