package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend's data in memory, as fastjson objects parsed from seed.json: one top-level section
 * per area ("session", "account", ...), plus the stored files (uploads, downloads) by path.
 * {@link #reset()} puts it back to the seed.
 */
public final class State {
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
    public synchronized JSONObject user(Object id) {
        JSONArray users = section("account").getJSONArray("users");
        for (int i = 0; users != null && i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (String.valueOf(id).equals(user.getString("id"))) {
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

    /** Stored bytes by path: OSS uploads land here and GET of the same path serves them. */
    public Map<String, byte[]> files() {
        return files;
    }

    /** A new id for a record a handler creates (above every seeded id). */
    public synchronized int nextId() {
        return ++lastId;
    }
}
