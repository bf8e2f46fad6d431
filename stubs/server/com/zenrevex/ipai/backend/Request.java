package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One request as a handler sees it. Query parameters keep their order and are read by position,
 * since the app sends many with a blank name ("?=20&=0": param(0) = "20", param(1) = "0").
 * Bodies come on any method, GET included.
 */
public final class Request {
    private final Map<String, String> pathParams;
    private final List<String[]> params = new ArrayList<>();
    private final byte[] bytes;

    Request(Map<String, String> pathParams, String rawQuery, byte[] bytes) throws UnsupportedEncodingException {
        this.pathParams = pathParams;
        this.bytes = bytes;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    params.add(new String[]{URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8")});
                }
            }
        }
    }

    /** The path segment matched by "{name}" in the route. */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    public int pathInt(String name) {
        return Integer.parseInt(pathParams.get(name));
    }

    /** The value of the index-th query parameter, null when there are fewer. */
    public String param(int index) {
        return index < params.size() ? params.get(index)[1] : null;
    }

    /** The value of the first query parameter with this name, null when there is none. */
    public String param(String name) {
        for (String[] pair : params) {
            if (pair[0].equals(name)) {
                return pair[1];
            }
        }
        return null;
    }

    /** All query parameters in order, each {name, value}. */
    public List<String[]> params() {
        return Collections.unmodifiableList(params);
    }

    /** The body parsed as JSON (object, array, string, number...), null when empty. */
    public Object body() {
        return bytes.length == 0 ? null : JSON.parse(new String(bytes, StandardCharsets.UTF_8), Feature.OrderedField);
    }

    /** The body as a JSON object, an empty one when the body is empty or not an object. */
    public JSONObject json() {
        Object body = body();
        return body instanceof JSONObject ? (JSONObject) body : new JSONObject(true);
    }

    /** One page of the list: size and page number (0-based) are the first two query parameters. */
    public JSONObject page(List<?> all) {
        return page(all, Integer.parseInt(param(0)), Integer.parseInt(param(1)));
    }

    /** One page {content, number, last, totalElements} of the list, as the app's paged payloads carry it. */
    public static JSONObject page(List<?> all, int size, int number) {
        int from = Math.min(all.size(), size * number);
        int to = Math.min(all.size(), from + size);
        JSONObject page = new JSONObject(true);
        page.put("content", new ArrayList<>(all.subList(from, to)));
        page.put("number", number);
        page.put("last", to >= all.size());
        page.put("totalElements", all.size());
        return page;
    }
}
