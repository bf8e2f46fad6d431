/*
 * Checks JsonUtils conversion both ways and MapUtils' one-level parsing of nested JSON. fromJson
 * gives null rather than throwing for any text that does not parse into the requested class.
 */
package com.braledex.base.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void roundTripOfADictionary() {
        DataDict.DicPair pair = new DataDict.DicPair();
        pair.setKey("1");
        pair.setValue("男");
        DataDict dict = new DataDict();
        dict.setName("Gender");
        dict.setDicPairs(Collections.singletonList(pair));

        DataDict back = JsonUtils.fromJson(JsonUtils.toJson(dict), DataDict.class);
        assertEquals("Gender", back.getName());
        assertEquals("男", back.getDicPairs().get(0).getValue());
        // Serialising null gives an empty string.
        assertEquals("", JsonUtils.toJson(null));
    }

    @Test
    public void bodiesThatAreNotJsonOfTheClassGiveNull() {
        // Markup, a truncated object, an array where an object is expected and empty text all give
        // null.
        assertNull(JsonUtils.fromJson("<html>502 Bad Gateway</html>", DataDict.class));
        assertNull(JsonUtils.fromJson("{\"name\":\"Gender\",\"dicPairs\":", DataDict.class));
        assertNull(JsonUtils.fromJson("[1,2]", DataDict.class));
        assertNull(JsonUtils.fromJson("", DataDict.class));
    }

    @Test
    public void addressMapKeepsNestedJsonAsText() {
        Map<String, String> map = MapUtils.parseJson("{\"provinces\":[\"广东\"],\"广东\":{\"citys\":[\"广州\"]}}");
        // Nested values stay as raw JSON text, so each level needs another parseJson call.
        assertEquals("[\"广东\"]", map.get("provinces"));
        assertEquals("[\"广州\"]", MapUtils.parseJson(map.get("广东")).get("citys"));
        // Null and non-JSON input both give null, not an empty map.
        assertNull(MapUtils.parseJson(null));
        assertNull(MapUtils.parseJson("not json"));
    }
}
