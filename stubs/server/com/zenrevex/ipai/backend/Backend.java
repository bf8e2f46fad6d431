package com.zenrevex.ipai.backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.CodeSource;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stands in for the app's backend, the server behind REQUEST_URL and REQUEST_WEB_URL of
 * src/main/res/raw/config: plain HTTP on 127.0.0.1 at the port of REQUEST_URL, state in memory
 * seeded from seed.json beside this class.
 *
 * What it answers, in this order:
 * - GET /web/... : the files under web/ beside this class (a directory path serves its index.html);
 * - the API routes the groups in APIS register: JSON {"resultCode":0,"resultMessage":..,"payload":..};
 * - any other PUT: the body is stored under its path (OSS object uploads, signed PUTs of images);
 * - any other GET: bytes stored under the path (uploads, the upgrade APK, seed "files"), else 404.
 *
 * Tests use {@link BackendRule}; by hand: run {@link #main} with the test class path.
 * All of it lives in the class loader that loads this class: a test reaches the same state through
 * {@link #state()} as long as it runs in the loader that started the server, which BackendRule
 * ensures (Robolectric runs a test's rules and the test in the same sandbox loader).
 */
public final class Backend {

    /** Each area registers its routes in its own class: add one line per group. */
    private static final Api[] APIS = {
            new AccountApi(),
            new MarketApi(),
            new OrdersApi(),
            new AuthApi(),
            new ChatApi(),
            new WorksApi(),
            new MallApi(),
            new ScheduleApi(),
            new ProfileApi(),
            new TeamApi(),
            new SettingApi(),
    };

    private static final State STATE = new State();
    private static HttpServer server;
    private static Routes routes;
    private static File root;
    private static int port;

    private Backend() {
    }

    /** Starts the server and resets the state to the seed; does nothing if it is running. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Routes table = new Routes();
        for (Api api : APIS) {
            api.register(table);
        }
        routes = table;
        STATE.reset();
        int port = port();
        HttpServer created = null;
        // Test runs of several checkouts on one machine share the port: wait for it a while.
        for (long deadline = System.currentTimeMillis() + 180_000; created == null; ) {
            try {
                created = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IOException("port " + port + " is taken; another backend stand-in still running?", e);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw new IOException(interrupted);
                }
            }
        }
        created.createContext("/", Backend::serve);
        created.start();
        server = created;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** The state the handlers read and change; tests read and change it too. */
    public static State state() {
        return STATE;
    }

    /** Base URL, e.g. http://127.0.0.1:18765 (handlers build the URLs of stored files with it). */
    public static String url() throws IOException {
        return "http://127.0.0.1:" + port();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in listening on " + url() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            byte[] body = readAll(exchange.getRequestBody());
            Routes.Match match = routes.find(method, path);
            if ("GET".equals(method) && path.startsWith("/web/")) {
                String page = path.substring(1) + (path.endsWith("/") ? "index.html" : "");
                send(exchange, contentType(page), resource(page));
            } else if (match != null) {
                Request request = new Request(match.pathParams, uri.getRawQuery(), body);
                send(exchange, "application/json;charset=UTF-8",
                        JSON.toJSONString(answer(match.handler, request)).getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(method)) {
                // Any PUT is stored as sent, and its Authorization header or URL signature is
                // never looked at, whereas OSS refuses a signed PUT whose signature does not
                // match.
                STATE.files().put(path, body);
                exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                exchange.sendResponseHeaders(200, -1);
            } else {
                send(exchange, contentType(path), "GET".equals(method) ? STATE.files().get(path) : null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The envelope: the handler's result is the payload; a {@link Refusal} gives its code and message. */
    private static Map<String, Object> answer(Routes.Handler handler, Request request) throws Exception {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Object payload;
            synchronized (STATE) {
                payload = handler.handle(request);
            }
            envelope.put("resultCode", 0);
            envelope.put("resultMessage", "成功");
            envelope.put("payload", payload);
        } catch (Refusal refusal) {
            envelope.put("resultCode", refusal.code);
            envelope.put("resultMessage", refusal.getMessage());
        }
        return envelope;
    }

    /** 200 with the body, or 404 (logged, so a missing route or file shows) when it is null. */
    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (body == null) {
            System.err.println("[backend stand-in] 404 " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String path) {
        String name = path.toLowerCase();
        if (name.endsWith(".html")) return "text/html;charset=UTF-8";
        if (name.endsWith(".js")) return "application/javascript;charset=UTF-8";
        if (name.endsWith(".css")) return "text/css;charset=UTF-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /**
     * A file beside this class (e.g. "seed.json", "web/..."): from the class path when it is there
     * (IDEs copy it), else from the source tree, stubs/server/ under the project root. Null if absent.
     */
    static byte[] resource(String name) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            if (in != null) {
                return readAll(in);
            }
        }
        File file = new File(projectRoot(), "stubs/server/"
                + Backend.class.getPackage().getName().replace('.', '/') + "/" + name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /** The working directory when it holds the project (mvn, plain runs from the root), else where the classes came from. */
    private static synchronized File projectRoot() {
        if (root == null) {
            root = new File("").getAbsoluteFile();
            CodeSource source = Backend.class.getProtectionDomain().getCodeSource();
            if (!new File(root, "pom.xml").isFile() && source != null && source.getLocation() != null) {
                // target/test-classes -> project root
                root = new File(source.getLocation().getPath()).getParentFile().getParentFile();
            }
        }
        return root;
    }

    /** The port of REQUEST_URL in src/main/res/raw/config, read on the first call. */
    private static synchronized int port() throws IOException {
        if (port == 0) {
            Properties config = new Properties();
            try (InputStream in = Files.newInputStream(new File(projectRoot(), "src/main/res/raw/config").toPath())) {
                config.load(in);
            }
            port = URI.create(config.getProperty("REQUEST_URL")).getPort();
        }
        return port;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The MD5 digest as 32 upper-case hex digits. */
    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
