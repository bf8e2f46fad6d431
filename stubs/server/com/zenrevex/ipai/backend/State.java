package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend's data in memory, as fastjson objects parsed from seed.json: one top-level section
 * per area ("session", "account", ...), plus the stored files (uploads, downloads) by path.
 * {@link #reset()} puts it back to the seed.
 */
public final class State {
    /** The format of the dated times in the seed (orders). */
    static final String TIME = "yyyy-MM-dd HH:mm";

    private static String seed;

    private JSONObject root = new JSONObject(true);
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private int lastId;

    /** Back to seed.json: its sections, and its "files" section (path: base64 bytes) as stored files. */
    public synchronized void reset() {
        if (seed == null) {
            try {
                byte[] text = Backend.resource("seed.json");
                if (text == null) {
                    throw new IOException("seed.json not found on the class path nor under stubs/server");
                }
                seed = new String(text, StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        root = JSON.parseObject(seed, Feature.OrderedField);
        files.clear();
        for (Map.Entry<String, Object> file : section("files").entrySet()) {
            files.put(file.getKey(), Base64.getDecoder().decode((String) file.getValue()));
        }
        lastId = 10000;
    }

    /** A top-level section of the seed, e.g. section("account"); created empty when missing. */
    public synchronized JSONObject section(String name) {
        JSONObject section = root.getJSONObject(name);
        if (section == null) {
            section = new JSONObject(true);
            root.put(name, section);
        }
        return section;
    }

    /** Who is logged in: section "session", field "userId" (null after a logout). */
    public JSONObject session() {
        return section("session");
    }

    /** The user with this id in account.users, null when there is none. */
    public JSONObject user(Object id) {
        return user("id", id);
    }

    /** The first user in account.users whose field has this value (compared as text), null when there is none. */
    public synchronized JSONObject user(String field, Object value) {
        JSONArray users = section("account").getJSONArray("users");
        for (int i = 0; users != null && i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (String.valueOf(value).equals(user.getString(field))) {
                return user;
            }
        }
        return null;
    }

    /** The logged-in user; refused when nobody is logged in. */
    public JSONObject currentUser() {
        JSONObject user = user(session().get("userId"));
        if (user == null) {
            throw new Refusal(401, "请先登录");
        }
        return user;
    }

    /** The logged-in user's id; refused when nobody is logged in. */
    public int currentUserId() {
        return currentUser().getIntValue("id");
    }

    /** The {key, value} pairs of a seeded dictionary in account.datadicts, empty when there is none of that name. */
    public synchronized JSONArray dictionary(String name) {
        JSONArray dicts = section("account").getJSONArray("datadicts");
        for (int i = 0; i < dicts.size(); i++) {
            if (name.equals(dicts.getJSONObject(i).getString("name"))) {
                return dicts.getJSONObject(i).getJSONArray("dicPairs");
            }
        }
        return new JSONArray();
    }

    /** The label of a code in one of the seeded dictionaries (the code itself when unknown). */
    public String label(String dict, String key) {
        JSONArray pairs = dictionary(dict);
        for (int p = 0; p < pairs.size(); p++) {
            if (pairs.getJSONObject(p).getString("key").equals(key)) {
                return pairs.getJSONObject(p).getString("value");
            }
        }
        return key;
    }

    /**
     * A time as the seed and the handlers write it, in epoch milliseconds: "now-Nh" / "now+Nd" (N
     * hours or days from now), "yyyy-MM-dd HH:mm", or epoch milliseconds (number or text); 0 for null.
     */
    static long time(Object value) {
        if (value == null) {
            return 0;
        }
        String text = String.valueOf(value);
        if (text.startsWith("now")) {
            long n = Long.parseLong(text.substring(4, text.length() - 1));
            long unit = text.endsWith("d") ? 24 * 3600 * 1000L : 3600 * 1000L;
            return System.currentTimeMillis() + (text.charAt(3) == '-' ? -n : n) * unit;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException notMillis) {
            try {
                return new SimpleDateFormat(TIME).parse(text).getTime();
            } catch (ParseException e) {
                throw new IllegalArgumentException("seed time " + text, e);
            }
        }
    }

    /** Stored bytes by path: OSS uploads land here and GET of the same path serves them. */
    public Map<String, byte[]> files() {
        return files;
    }

    /** A new id for a record a handler creates (above every seeded id). */
    public synchronized int nextId() {
        return ++lastId;
    }
}
