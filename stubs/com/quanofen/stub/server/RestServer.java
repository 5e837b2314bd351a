/*
 * Runs a loopback HTTP server on a fixed port, backed by an in-memory Store that start() creates
 * once and that stop() leaves in place. start() clears the route table and refills it from the
 * *Api classes before it binds the port. serve() checks each request in a fixed order: token
 * apply/refresh, release files, HTML pages, a known sessionId (407 without one), page routes, and
 * decryption of the body when the security header is "yes". After those come image routes and
 * finally answer(). answer() runs the route while holding the store's lock and wraps the result in
 * the code/data/ts/md5/msg envelope. It replies with code 700 and no data when the md5 the client
 * sent matches the new data.
 */
package com.quanofen.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's own REST server (the api_url_* heads in strings.xml point here):
 * loopback, port 18080. Token handshake (token/apply.do, token/refresh.do), the request body as
 * HttpManager sends it (GatewayPostData, AES with the session's encryptToken), replies in the
 * ResponseJson envelope (code, data, ts, md5, msg) as plain JSON.
 * State lives in memory (Store) and outlives a stop/start in the same JVM, as a server's database
 * outlives a restart; the paths are registered by the *Api classes of this package.
 */
public class RestServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18080;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static HttpServer server;
    private static Store store;
    private static final Map<String, Route> routes = new HashMap<>();
    /** Paths answered with a page or a file (its text) instead of the JSON envelope. */
    static final Map<String, Route> pages = new HashMap<>();
    /** Paths answered with an image (PNG bytes). */
    static final Map<String, java.util.function.Function<Call, byte[]>> images = new HashMap<>();

    /** One API path: takes the call, returns the data of the reply or throws ApiError. */
    public interface Route {
        Object handle(Call call);
    }

    /** A reply with a code other than 0. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: the caller's session, its parameters and the store. */
    public static class Call {
        public final String path;
        public final Store.Session session;
        public final JsonObject params;
        public final Map<String, String> query;
        public final Store store;

        Call(String path, Store.Session session, JsonObject params, Map<String, String> query, Store store) {
            this.path = path;
            this.session = session;
            this.params = params;
            this.query = query;
            this.store = store;
        }

        public String str(String key) {
            JsonElement e = params.get(key);
            if (e != null && !e.isJsonNull())
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return query.get(key);
        }

        public long num(String key, long def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : (long) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean has(String key) {
            String s = str(key);
            return s != null && !s.isEmpty();
        }

        /** The logged-in user of this session, or error 1104 (用户不存在). */
        public Store.User user() {
            Store.User u = session == null ? null : store.users.get(session.userId);
            if (u == null)
                throw new ApiError(1104, "用户不存在");
            u.lastActive = System.currentTimeMillis();
            // the app's place goes with each call (lat, lon of its query, 0 when it has none: ParaAndroidConfig)
            if (query.get("lat") != null && !query.get("lat").isEmpty() && Double.parseDouble(query.get("lat")) > 0) {
                u.lat = Double.parseDouble(query.get("lat"));
                u.lon = Double.parseDouble(query.get("lon"));
            }
            return u;
        }
    }

    public static synchronized void start() {
        if (server != null)
            return;
        try {
            if (store == null)
                store = new Store();
            routes.clear();
            UserApi.register(routes);
            ShopApi.register(routes);
            SocialApi.register(routes);
            OrderApi.register(routes);
            images.put("order/qrcode.do", OrderApi::qrcode);
            VoucherApi.register(routes);
            TimelineApi.register(routes);
            ColonyApi.register(routes);
            SeckillApi.register(routes);
            LuckMoneyApi.register(routes);
            server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "rest-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException e) {
            server = null;
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static Store store() {
        return store;
    }

    public static String head() {
        return "http://" + HOST + ":" + PORT + "/";
    }

    public static void main(String[] args) {
        start();
        System.out.println("REST stand-in on " + head());
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if ("token/apply.do".equals(path)) {
                Store.Session s = store.newSession(query.get("deviceId"));
                reply(exchange, envelope(0, tokenData(s), null));
                return;
            }
            if ("token/refresh.do".equals(path)) {
                Store.Session s = store.refreshSession(query.get("sessionId"), query.get("token"));
                reply(exchange, s == null ? envelope(901, null, "会话不存在") : envelope(0, tokenData(s), null));
                return;
            }
            if (path.startsWith("release/")) {
                byte[] file;
                synchronized (store) {
                    file = UserApi.releaseFile(store, path);
                }
                if (file == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                send(exchange, "application/vnd.android.package-archive", file);
                return;
            }
            if (HtmlPages.serve(exchange, store, path, query))
                return;
            Store.Session session = store.sessions.get(query.get("sessionId"));
            if (session == null) {
                exchange.sendResponseHeaders(407, -1);
                exchange.close();
                return;
            }
            Route page = pages.get(path);
            if (page != null) {
                Object text;
                synchronized (store) {
                    text = page.handle(new Call(path, session, new JsonObject(), query, store));
                }
                send(exchange, (path.endsWith("_csv.do") ? "text/csv" : "text/html") + ";charset=UTF-8", String.valueOf(text).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject params = new JsonObject();
            if ("yes".equals(exchange.getRequestHeaders().getFirst("Gridy-Security"))) {
                String[] post = readPostData(decrypt(body, session));
                if (!post[0].isEmpty())
                    path = post[0];
                params = toObject(post[3]);
            }
            if (images.containsKey(path)) {
                byte[] img;
                try {
                    synchronized (store) {
                        img = images.get(path).apply(new Call(path, session, params, query, store));
                    }
                } catch (ApiError e) {
                    reply(exchange, envelope(e.code, null, e.getMessage()));
                    return;
                }
                if ("imageVerifyCode.do".equals(path))
                    exchange.getResponseHeaders().add("ImageVerifyCode", UserApi.imageKey(store, session));
                send(exchange, "image/png", img);
                return;
            }
            reply(exchange, answer(path, session, params, query));
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    /** Runs one path and gives the whole envelope as JSON. */
    static String answer(String path, Store.Session session, JsonObject params, Map<String, String> query) {
        if ("combineApi.do".equals(path)) {
            Map<String, String> out = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                JsonElement p = e.getValue();
                JsonObject sub = p.isJsonPrimitive() ? toObject(p.getAsString()) : p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
                out.put(e.getKey(), answer(e.getKey(), session, sub, query));
            }
            return envelope(0, out, null);
        }
        Route route = routes.get(path);
        if (route == null)
            return envelope(903, null, "接口不存在:" + path);
        try {
            Object data;
            synchronized (store) {
                data = route.handle(new Call(path, session, params, query, store));
            }
            String md5 = md5(GSON.toJson(data));
            JsonElement sent = params.get("md5");
            if (sent != null && sent.isJsonPrimitive() && md5.equals(sent.getAsString()))
                return envelope(700, null, null);
            JsonObject env = GSON.toJsonTree(new LinkedHashMap<String, Object>()).getAsJsonObject();
            env.addProperty("code", 0);
            env.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
            env.addProperty("ts", System.currentTimeMillis());
            env.addProperty("md5", md5);
            env.addProperty("msg", "");
            return GSON.toJson(env);
        } catch (ApiError e) {
            return envelope(e.code, null, e.getMessage());
        }
    }

    static String envelope(int code, Object data, String msg) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("data", data);
        env.put("ts", System.currentTimeMillis());
        env.put("md5", data == null ? "" : md5(GSON.toJson(data)));
        env.put("msg", msg == null ? "" : msg);
        return GSON.toJson(env);
    }

    private static Map<String, Object> tokenData(Store.Session s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sessionId", s.id);
        m.put("encryptToken", s.token);
        return m;
    }

    /**
     * Replies go out as plain UTF-8 JSON, the form Request reads when there is no
     * "Gridy-Security: yes" header (HttpServer would send that name as "Gridy-security", which
     * Request does not match).
     */
    private static void reply(HttpExchange exchange, String json) throws IOException {
        send(exchange, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the bytes as the whole answer, of the given content type. */
    static void send(HttpExchange exchange, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /** AES/CBC/PKCS5Padding, key the first 16 characters of the session's token, IV the rest. */
    private static byte[] decrypt(byte[] data, Store.Session s) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(s.token.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(s.token.substring(16).getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** uri, method, globalParam, data: each a little-endian 16-bit length and UTF-8 bytes. */
    private static String[] readPostData(byte[] buf) {
        ByteBuffer b = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
        String[] out = new String[4];
        for (int i = 0; i < 4; i++) {
            byte[] s = new byte[b.getShort() & 0xffff];
            b.get(s);
            out[i] = new String(s, StandardCharsets.UTF_8);
        }
        return out;
    }

    static JsonObject toObject(String json) {
        try {
            JsonElement e = json == null || json.trim().isEmpty() ? null : JsonParser.parseString(json);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception ex) {
            return new JsonObject();
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null)
            return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                if (i > 0)
                    m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
