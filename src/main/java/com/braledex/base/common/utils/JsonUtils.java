/*
 * Serializes objects to JSON text and parses text into a given class, both through fastjson.
 */
package com.braledex.base.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * JSON through fastjson.
 */
public class JsonUtils {

	/** "" for null, so that no request body is attached. */
	public static String toJson(Object object) {
		return object == null ? "" : JSON.toJSONString(object);
	}

	/** null for an empty body or one that is not JSON of the class; callers check for null. */
	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			return JSON.parseObject(json, clazz);
		} catch (JSONException e) {
			// Only JSONException is caught; it is logged and turned into null.
			LogUtil.error("JsonUtils", e.toString());
			return null;
		}
	}
}
