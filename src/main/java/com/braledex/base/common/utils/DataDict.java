/*
 * Serializable value object for one backend dictionary: a name and a list of key/value pairs. Both
 * classes use plain getters and setters and carry no logic.
 */
package com.braledex.base.common.utils;

import java.io.Serializable;
import java.util.List;

/**
 * One data dictionary of the backend (name, key/value pairs); setters for the JSON parser.
 */
public class DataDict implements Serializable {

	private String name;
	private List<DicPair> dicPairs;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<DicPair> getDicPairs() {
		return dicPairs;
	}

	public void setDicPairs(List<DicPair> dicPairs) {
		this.dicPairs = dicPairs;
	}

	/**
	 * Static, so a pair holds no reference to a DataDict and serializes on its own.
	 */
	public static class DicPair implements Serializable {

		private String key;
		private String value;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
