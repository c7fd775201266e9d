/*
 * Stand-in for the app's backend and the cloud services it calls: one small HTTP server on
 * this machine, on every port the app's URLs name. The hosts file maps every host name the app uses to the address
 * it listens on (system property stub.ip, 127.0.0.1 by default). Requests are dispatched by path; a handler may read
 * the Host header too. Started once per JVM by the tests and by the start command.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int[] PORTS = {80, 1011, 1013, 8054, 8055};
    public static final Gson GSON = new Gson();

    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static boolean started;

    private StubServer() {
    }

    /** Binds every port once per JVM and registers every part of the stand-in. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Pages.register();
        Catalogue.register();
        Anchors.register();
        Accounts.register();
        Vip.register();
        Orders.register();
        Media.register();
        Uploads.register();
        Courses.register();
        Clouds.register();
        try {
            InetAddress address = InetAddress.getByName(System.getProperty("stub.ip", "127.0.0.1"));
            for (int port : PORTS) {
                HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
                server.createContext("/", StubServer::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    /**
     * Forgets what the stand-in stored (accounts, codes, orders, works, uploads, memberships, quotas, comments): every
     * static map or list of the modules that keep state is emptied, so that each test class starts afresh.
     */
    public static void reset() {
        for (Class<?> module : new Class<?>[]{Accounts.class, Anchors.class, Courses.class, Media.class, Orders.class,
                Uploads.class, Vip.class}) {
            for (java.lang.reflect.Field field : module.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    try {
                        Object value = field.get(null);
                        if (value instanceof Map) {
                            ((Map<?, ?>) value).clear();
                        } else if (value instanceof java.util.Collection) {
                            ((java.util.Collection<?>) value).clear();
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /**
     * Registers a handler for a path such as "/api/APPMessage/GetWelcomeAd" (any host, any port); a path ending in
     * "/*" takes every path below it that has no handler of its own.
     */
    public static void route(String path, Handler handler) {
        ROUTES.put(path.toLowerCase(), handler);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = new Req(exchange);
            String path = req.path.toLowerCase();
            Handler handler = ROUTES.get(path);
            for (int cut = path.lastIndexOf('/'); handler == null && cut >= 0; cut = path.lastIndexOf('/', cut - 1)) {
                handler = ROUTES.get(path.substring(0, cut) + "/*");
            }
            reply = handler == null ? Reply.status(404, "no such path: " + req.path) : handler.handle(req);
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** One request: method, host, path, query and body (form fields and JSON read on demand). */
    public static final class Req {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;
        public final String contentType;

        Req(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String h = exchange.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "");
            path = exchange.getRequestURI().getPath();
            query = parseForm(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Form fields of an urlencoded body, else the query string. */
        public Map<String, String> form() {
            return contentType.startsWith("application/x-www-form-urlencoded") ? parseForm(text()) : query;
        }

        public JsonObject json() {
            String text = text().trim();
            return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        }

        /** A named value from the query, a form body or a JSON body. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                return form().get(name);
            }
            JsonObject json = json();
            return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
        }
    }

    /** One answer. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object value) {
            String text = value instanceof String ? (String) value : GSON.toJson(value);
            return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A data file of the stand-in (stubs/server/data), read from the test class path. */
    public static String data(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name)) {
            if (in == null) {
                throw new IOException("no data file " + name);
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }
}
