package com.zenrevex.ipai.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The routing table: method + path pattern, where a segment "{name}" matches any one segment and
 * is handed to the handler as a path parameter. When several patterns match, the one with the
 * fewest "{...}" segments wins (PUT /publics/product/item/remove before .../item/{itemId}).
 */
public final class Routes {

    /** Answers one request: the result is the payload of a success answer (null for none). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    static final class Match {
        final Handler handler;
        final Map<String, String> pathParams;

        Match(Handler handler, Map<String, String> pathParams) {
            this.handler = handler;
            this.pathParams = pathParams;
        }
    }

    private final List<String> methods = new ArrayList<>();
    private final List<String[]> patterns = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    public void get(String path, Handler handler) {
        add("GET", path, handler);
    }

    public void put(String path, Handler handler) {
        add("PUT", path, handler);
    }

    public void post(String path, Handler handler) {
        add("POST", path, handler);
    }

    public void delete(String path, Handler handler) {
        add("DELETE", path, handler);
    }

    public void add(String method, String path, Handler handler) {
        methods.add(method);
        patterns.add(path.split("/"));
        handlers.add(handler);
    }

    Match find(String method, String path) {
        String[] segments = path.split("/");
        Match best = null;
        int bestParams = Integer.MAX_VALUE;
        for (int i = 0; i < patterns.size(); i++) {
            String[] pattern = patterns.get(i);
            if (!methods.get(i).equals(method) || pattern.length != segments.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            boolean matches = true;
            for (int s = 0; s < pattern.length && matches; s++) {
                if (pattern[s].startsWith("{") && pattern[s].endsWith("}") && !segments[s].isEmpty()) {
                    params.put(pattern[s].substring(1, pattern[s].length() - 1), segments[s]);
                } else {
                    matches = pattern[s].equals(segments[s]);
                }
            }
            if (matches && params.size() < bestParams) {
                best = new Match(handlers.get(i), params);
                bestParams = params.size();
            }
        }
        return best;
    }
}
