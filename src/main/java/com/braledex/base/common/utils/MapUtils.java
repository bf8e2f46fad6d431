/*
 * Flattens one JSON object into a map of strings, for callers that read its members by name.
 */
package com.braledex.base.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

	/**
	 * The members of a JSON object, each value as text: strings as they are, arrays and objects
	 * as their JSON. null when the text is empty or not a JSON object.
	 */
	public static Map<String, String> parseJson(String json) {
		if (StringUtils.isEmpty(json)) {
			return null;
		}
		try {
			Object parsed = JSON.parse(json);
			// A top-level array or scalar parses without error, but it is not an object, so it
			// also gives null.
			if (!(parsed instanceof JSONObject)) {
				return null;
			}
			JSONObject object = (JSONObject) parsed;
			Map<String, String> map = new HashMap<String, String>();
			for (Map.Entry<String, Object> entry : object.entrySet()) {
				Object value = entry.getValue();
				// {"a":"x","b":[1,2],"c":3} gives a=x, b=[1,2] and c=3; a JSON null stays null.
				// Key order is not kept.
				map.put(entry.getKey(), value instanceof String || value == null ? (String) value : JSON.toJSONString(value));
			}
			return map;
		} catch (JSONException e) {
			LogUtil.error("MapUtils", e.toString());
			return null;
		}
	}
}
