// Stand-in for the HTTP answer cache of the xUtils 2.x fork (obfuscated names kept as the callers
// use them: they clear it with com.lidroid.xutils.b.a.b() before GETs that must be fresh); no
// registry serves that fork.
package com.lidroid.xutils;

import com.lidroid.xutils.http.ResponseInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the answers of asynchronous GETs for 60 seconds, as xUtils does, keyed by URL and body.
 */
public class b {

    public static final b a = new b();

    private static final long EXPIRY_MILLIS = 60 * 1000;
    private static final int MAX_ENTRIES = 64;

    private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Entry> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    private static class Entry {
        final ResponseInfo<String> info;
        final long expires;

        Entry(ResponseInfo<String> info, long expires) {
            this.info = info;
            this.expires = expires;
        }
    }

    synchronized ResponseInfo<String> get(String key) {
        Entry entry = entries.get(key);
        if (entry == null || entry.expires < System.currentTimeMillis()) {
            entries.remove(key);
            return null;
        }
        return entry.info;
    }

    synchronized void put(String key, ResponseInfo<String> info) {
        entries.put(key, new Entry(info, System.currentTimeMillis() + EXPIRY_MILLIS));
    }

    /** Clears the cache. */
    public synchronized void b() {
        entries.clear();
    }
}
