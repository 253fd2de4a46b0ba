// Stand-in for the app's REST server (NetApi, https://app-server.example/rest/) and for the file hosts the
// upload SDKs write to: an in-memory store seeded from seed.json; other paths store and serve raw bytes.
// https comes through the JVM's https proxy: tlsPort() answers each CONNECT and ends TLS with tls.p12's
// certificate for app-server.example (a run trusts it), then hands the requests on to the plain server.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class AppServer {

    interface Handler {
        Object run(Req r);
    }

    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    class Req {
        final Map<String, String> p;
        final JsonObject user;
        final String token;

        Req(Map<String, String> p, String token) {
            this.p = p;
            this.token = token;
            String uid = token == null ? null : tokens.get(token);
            this.user = uid == null ? null : t("users").get(uid);
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        String need(String k, String msg) {
            String v = s(k);
            if (v == null) throw new Fail(400, msg);
            return v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (Exception e) {
                return def;
            }
        }

        JsonObject me() {
            if (user == null) throw new Fail(401, "登录已过期，请重新登录");
            return user;
        }

        String uid() {
            return str(me(), "object_id");
        }
    }

    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PAGE_SIZE = 20;
    private static final List<String> TIMED = java.util.Arrays.asList("notices", "actions", "comments", "messages", "feedback");
    private static final List<String> PUBLIC = java.util.Arrays.asList("teacher/common/sendsms", "teacher/common/login/wechat",
            "teacher/common/h5/agreement", "teacher/common/get_last_version", "teacher/common/advertising", "account/register",
            "teacher/common/relation", "teacher/service/list", "teacher/position/list");

    private final HttpServer server;
    private final ServerSocket tls;
    private final Map<String, Map<String, JsonObject>> db = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private JsonObject cfg = new JsonObject();
    private long nextId = 100000;

    public static AppServer start(int port) throws Exception {
        return new AppServer(port);
    }

    public static String lastCode(String phone) {
        return CODES.get(phone);
    }

    /** The stored rows of a table as JSON, for checks from outside. */
    public synchronized List<String> rows(String table) {
        List<String> l = new ArrayList<>();
        for (JsonObject o : t(table).values()) l.add(GSON.toJson(o));
        return l;
    }

    /** A copy of a stored row, for checks from outside. */
    public synchronized JsonObject row(String table, String id) {
        JsonObject o = t(table).get(id);
        return o == null ? null : o.deepCopy();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public int tlsPort() {
        return tls.getLocalPort();
    }

    private AppServer(int port) throws Exception {
        loadSeed();
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = AppServer.class.getClassLoader().getResourceAsStream("appserver/tls.p12")) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(km.getKeyManagers(), null, null);
        tls = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = tls.accept();
                    new Thread(() -> tunnel(context, client), "tls").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "tls-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Answers the CONNECT, ends TLS and copies both ways between the client and the plain server. */
    private void tunnel(SSLContext context, Socket client) {
        // Unlike a real HTTPS proxy, which opens its tunnel to the host and port named in the
        // CONNECT line, this stub reads that request only to skip past it and always connects to
        // its own plain server on the loopback address, so every https host the client asks for is
        // answered by the same routes.
        try (Socket open = client; Socket plain = new Socket(InetAddress.getLoopbackAddress(), port())) {
            InputStream in = client.getInputStream();
            for (int last = 0, c; last != 0x0d0a0d0a && (c = in.read()) >= 0; ) {
                last = last << 8 | c;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket secure = (SSLSocket) context.getSocketFactory().createSocket(client, null, client.getPort(), true);
            secure.setUseClientMode(false);
            Thread up = new Thread(() -> copy(secure, plain), "tls-up");
            up.start();
            copy(plain, secure);
            up.join();
        } catch (Exception e) {
            // the client went away
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // either side closed
        } finally {
            try {
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---------- seed ----------

    private void loadSeed() throws IOException {
        JsonObject seed = JsonParser.parseString(new String(readSeedFile("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getKey().equals("config")) {
                cfg = e.getValue().getAsJsonObject();
            } else {
                for (JsonElement o : e.getValue().getAsJsonArray()) {
                    JsonObject x = o.getAsJsonObject();
                    if (x.has("ago")) x.addProperty("time", System.currentTimeMillis() - x.remove("ago").getAsLong() * 60000);
                    save(e.getKey(), x);
                }
            }
        }
        for (JsonObject u : t("users").values()) {
            if (u.has("token")) tokens.put(str(u, "token"), str(u, "object_id"));
        }
        for (Map.Entry<String, JsonElement> f : cfg.getAsJsonObject("files").entrySet()) {
            files.put(f.getKey(), readSeedFile(f.getValue().getAsString()));
        }
        for (JsonObject a : t("pages").values()) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + str(a, "title") + "</title></head><body><h3>"
                    + str(a, "title") + "</h3>" + str(a, "html") + "</body></html>";
            files.put(str(a, "object_id"), html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Class-path resource appserver/NAME, else NAME beside -Dappserver.seed, else stubs/appserver/NAME. */
    private static byte[] readSeedFile(String name) throws IOException {
        InputStream in = AppServer.class.getClassLoader().getResourceAsStream("appserver/" + name);
        if (in != null) return readAll(in);
        String seed = System.getProperty("appserver.seed");
        File dir = seed != null ? new File(seed).getAbsoluteFile().getParentFile() : new File("stubs/appserver");
        return Files.readAllBytes(new File(dir, name).toPath());
    }

    // ---------- http ----------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/rest/")) {
                Map<String, String> p = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type == null || type.contains("x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), p);
                }
                send(ex, 200, "application/json; charset=utf-8", api(path.substring(6), p, ex.getRequestHeaders().getFirst("token")));
            } else if (ex.getRequestMethod().equals("PUT") || ex.getRequestMethod().equals("POST")) {
                // A PUT or POST stores the raw request body under the request path. Real COS and
                // OSS POST uploads send multipart/form-data and take the object key from a form
                // field, but here a POST body is kept whole, boundaries included, under the URL
                // path, and no upload credential or signature is checked.
                files.put(path, body);
                // This ETag is the hex of Java's Arrays.hashCode over the body. Real COS and OSS
                // simple uploads return the hex MD5 of the content, so a client that compares the
                // ETag with its own MD5 sees a mismatch here.
                ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                send(ex, 200, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] data = files.get(path);
                // A missing object gets a plain-text 404 with the body "not found". Real COS and
                // OSS answer with an XML error document such as NoSuchKey.
                if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, mime(path), ex.getRequestMethod().equals("HEAD") ? null : data);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private byte[] api(String path, Map<String, String> p, String token) {
        JsonObject out = new JsonObject();
        synchronized (this) {
            Handler h = routes.get(path);
            try {
                if (h == null) throw new Fail(404, "接口不存在");
                Req r = new Req(p, token);
                if (!PUBLIC.contains(path)) r.me();
                out.addProperty("status", 200);
                out.add("content", GSON.toJsonTree(h.run(r)));
            } catch (RuntimeException e) {
                if (!(e instanceof Fail)) e.printStackTrace();
                out = new JsonObject();
                out.addProperty("status", e instanceof Fail ? ((Fail) e).status : 500);
                out.addProperty("message", e instanceof Fail ? e.getMessage() : "服务器开小差了，请稍后再试");
            }
        }
        return GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data == null ? -1 : data.length);
        if (data != null) {
            OutputStream os = ex.getResponseBody();
            os.write(data);
            os.close();
        }
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            try {
                p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        in.close();
        return bos.toByteArray();
    }

    // ---------- store helpers ----------

    private Map<String, JsonObject> t(String table) {
        return db.computeIfAbsent(table, k -> new LinkedHashMap<>());
    }

    private JsonObject save(String table, JsonObject o) {
        if (!o.has("object_id")) o.addProperty("object_id", String.valueOf(++nextId));
        if (!o.has("time") && TIMED.contains(table)) o.addProperty("time", System.currentTimeMillis());
        t(table).put(str(o, "object_id"), o);
        return o;
    }

    private JsonObject get(String table, String id, String missing) {
        JsonObject o = id == null ? null : t(table).get(id);
        if (o == null) throw new Fail(404, missing);
        return o;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : t(table).values()) if (test.test(o)) list.add(o);
        return list;
    }

    private List<JsonObject> where(String table, String key, String value) {
        return where(table, o -> value != null && value.equals(str(o, key)));
    }

    private JsonObject first(String table, String key, String value) {
        List<JsonObject> l = where(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    private void removeWhere(String table, String key, String value) {
        for (JsonObject o : where(table, key, value)) t(table).remove(str(o, "object_id"));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonArray ids(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    private static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    /** Toggles v in array k of o; returns true when v is now present. */
    private static boolean toggle(JsonObject o, String k, String v) {
        JsonArray a = ids(o, k);
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsString().equals(v)) {
                a.remove(i);
                return false;
            }
        }
        a.add(v);
        return true;
    }

    private static void copy(Map<String, String> p, JsonObject o, String... keys) {
        for (int i = 0; i < keys.length; i += 2) {
            String v = p.get(keys[i]);
            if (v != null && !v.isEmpty()) o.addProperty(keys[i + 1], v);
        }
    }

    private static JsonObject page(List<?> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        List<?> part = from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
        return obj("content", part, "totalPages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private static String fmt(JsonObject o, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(o.get("time").getAsLong()));
    }

    private static String random(int len, String chars) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    private String cosBase() {
        JsonObject c = cfg.getAsJsonObject("cos");
        return "http://" + str(c, "bucket") + ".cos." + str(c, "region") + ".myqcloud.com";
    }

    /** Keys the app uploaded ("/uid/uuid.jpg") become URLs on the COS host; full URLs stay. */
    private String url(String v) {
        return v == null || v.isEmpty() ? v : v.startsWith("/") ? cosBase() + v : v;
    }

    /** The trimmed, non-empty parts of a comma-separated list; none for null. */
    private static List<String> split(String csv) {
        List<String> l = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) l.add(s.trim());
        return l;
    }

    private List<String> urls(String csv) {
        List<String> l = new ArrayList<>();
        for (String s : split(csv)) l.add(url(s));
        return l;
    }

    private List<String> urls(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(url(e.getAsString()));
        return l;
    }

    private String name(String table, String id) {
        JsonObject o = id == null ? null : t(table).get(id);
        return o == null ? null : str(o, "name");
    }

    private JsonObject user(String id) {
        JsonObject u = id == null ? null : t("users").get(id);
        return u == null ? new JsonObject() : u;
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(CODES.get(phone))) throw new Fail(400, "验证码错误");
        CODES.remove(phone);
    }

    private String age(String birth) {
        try {
            Calendar b = Calendar.getInstance();
            b.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birth));
            Calendar now = Calendar.getInstance();
            int months = (now.get(Calendar.YEAR) - b.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - b.get(Calendar.MONTH);
            return months < 12 ? Math.max(months, 0) + "个月" : months / 12 + "岁" + (months % 12 == 0 ? "" : months % 12 + "个月");
        } catch (Exception e) {
            return "";
        }
    }

    // ---------- domain helpers ----------

    private JsonObject login(JsonObject u) {
        String token = str(u, "token");
        if (token == null || !tokens.containsKey(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
            u.addProperty("token", token);
            tokens.put(token, str(u, "object_id"));
        }
        return obj("object_id", str(u, "object_id"), "token", token, "nickname", str(u, "nickname"), "photo", url(str(u, "photo")),
                "sex", str(u, "sex"), "phone", str(u, "phone"), "number", where("babies", "owner", str(u, "object_id")).size(),
                "max", cfg.get("max_baby").getAsInt());
    }

    private JsonObject profile(JsonObject u) {
        return obj("object_id", str(u, "object_id"), "nickname", str(u, "nickname"), "photo", url(str(u, "photo")),
                "sex", str(u, "sex"), "phone", str(u, "phone"), "bgimg", url(str(u, "bgimg")));
    }

    private List<JsonObject> myGrades(String uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : where("grade_teachers", "user_id", uid)) {
            JsonObject g = t("grades").get(str(m, "grade_id"));
            if (g != null) l.add(g);
        }
        return l;
    }

    private List<JsonObject> mySchools(String uid) {
        List<JsonObject> l = where("schools", "author_id", uid);
        for (JsonObject g : myGrades(uid)) {
            JsonObject s = t("schools").get(str(g, "school_id"));
            if (s != null && !l.contains(s)) l.add(s);
        }
        return l;
    }

    private JsonObject grade(Req r, String id) {
        JsonObject g = get("grades", id, "班级不存在");
        String uid = r.uid();
        if (membership(id, uid) == null && !uid.equals(str(t("schools").get(str(g, "school_id")), "author_id"))) {
            throw new Fail(403, "您不是该班级的老师");
        }
        return g;
    }

    private JsonObject school(Req r, String id, boolean mustOwn) {
        JsonObject s = get("schools", id, "学校不存在");
        if (mustOwn && !r.uid().equals(str(s, "author_id"))) throw new Fail(403, "只有创建者可以操作");
        return s;
    }

    private JsonObject membership(String gradeId, String uid) {
        List<JsonObject> l = where("grade_teachers", m -> gradeId.equals(str(m, "grade_id")) && uid.equals(str(m, "user_id")));
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject memberOut(JsonObject m, String uid, String idKey, JsonObject u) {
        JsonObject g = t("grades").get(str(m, "grade_id"));
        return obj("object_id", str(m, "object_id"), idKey, str(u, "object_id"), "photo", url(str(u, "photo")), "nickname", str(u, "nickname"),
                "author", str(u, "object_id") != null && str(u, "object_id").equals(str(g, "author_id")), "unread", unreadNotice(m, uid));
    }

    private boolean unreadNotice(JsonObject n, String uid) {
        return !uid.equals(str(n, "user_id")) && !has(ids(n, "readers"), uid);
    }

    private JsonObject schoolOut(JsonObject s, String uid) {
        String service = s.has("service_child") && !"0".equals(str(s, "service_child")) ? str(s, "service_child") : str(s, "service");
        return obj("object_id", str(s, "object_id"), "name", str(s, "name"), "logo", url(str(s, "logo")), "bgimg", url(str(s, "bgimg")),
                "city", str(s, "city"), "address", str(s, "address"), "description", str(s, "description"), "content", str(s, "content"),
                "longitude", str(s, "longitude"), "latitude", str(s, "latitude"), "service_id", service, "service_name", name("services", service),
                "position_id", str(s, "position"), "position_name", name("positions", str(s, "position")),
                "author", uid.equals(str(s, "author_id")), "authentication", "THROUGH".equals(str(s, "state")));
    }

    private JsonObject gradeOut(JsonObject g, String uid) {
        String id = str(g, "object_id");
        boolean unread = false;
        for (JsonObject n : where("notices", "grade_id", id)) unread |= unreadNotice(n, uid);
        int babies = where("grade_babies", "grade_id", id).size();
        return obj("object_id", id, "name", str(g, "grade_name"), "grade_name", str(g, "grade_name"), "logo", url(str(g, "logo")),
                "description", "宝宝" + babies + "人 · 老师" + where("grade_teachers", "grade_id", id).size() + "人",
                "notice", unread, "author", uid.equals(str(g, "author_id")), "babysum", babies);
    }

    private JsonObject actionOut(JsonObject a, String uid) {
        JsonObject u = user(str(a, "user_id"));
        JsonObject g = t("grades").get(str(a, "grade_id"));
        JsonObject b = t("babies").get(str(a, "baby_id"));
        return obj("object_id", str(a, "object_id"), "user_id", str(u, "object_id"), "nickname", str(u, "nickname"),
                "photo", url(str(u, "photo")), "type", str(a, "type"), "title", str(a, "title"), "content", str(a, "title"),
                "images", urls(ids(a, "images")), "video", url(str(a, "video")), "cover", url(str(a, "cover")),
                "width", a.has("width") ? a.get("width").getAsDouble() : 0, "height", a.has("height") ? a.get("height").getAsDouble() : 0,
                "address", str(a, "address"), "address_detail", str(a, "address_detail"),
                "grade_id", str(a, "grade_id"), "grade_name", str(g, "grade_name"), "baby_id", str(a, "baby_id"), "baby_name", str(b, "name"),
                "visibility", str(a, "visibility"), "time", fmt(a, "yyyy-MM-dd HH:mm"),
                "praise", has(ids(a, "praises"), uid), "praise_num", ids(a, "praises").size(),
                "comment_num", where("comments", "action_id", str(a, "object_id")).size(), "author", uid.equals(str(a, "user_id")),
                "setting_status", uid.equals(str(a, "user_id")));
    }

    private JsonObject commentOut(JsonObject c) {
        JsonObject u = user(str(c, "user_id"));
        JsonObject to = t("comments").get(str(c, "reply"));
        return obj("object_id", str(c, "object_id"), "user_id", str(u, "object_id"), "nickname", str(u, "nickname"),
                "photo", url(str(u, "photo")), "content", str(c, "content"), "reply_id", str(to, "object_id"),
                "reply_nickname", to == null ? null : str(user(str(to, "user_id")), "nickname"), "time", fmt(c, "yyyy-MM-dd HH:mm"));
    }

    private JsonObject messageOut(JsonObject m) {
        JsonObject from = user(str(m, "from_id"));
        return obj("object_id", str(m, "object_id"), "id", Long.parseLong(str(m, "object_id")), "type", m.get("type").getAsInt(),
                "title", str(m, "title"), "content", str(m, "content"), "post_id", str(m, "post_id"),
                "nickname", str(from, "nickname"), "photo", url(str(from, "photo")), "unread", !bool(m, "read"),
                "time", fmt(m, "yyyy-MM-dd HH:mm"));
    }

    private List<JsonObject> visibleActions(String uid, String gradeId) {
        List<JsonObject> list = new ArrayList<>();
        List<String> grades = new ArrayList<>();
        for (JsonObject g : myGrades(uid)) grades.add(str(g, "object_id"));
        List<String> blocked = blocked(uid);
        for (JsonObject a : t("actions").values()) {
            String g = str(a, "grade_id");
            if (g == null) {
                JsonObject gb = first("grade_babies", "baby_id", str(a, "baby_id"));
                g = str(gb, "grade_id");
            }
            boolean mine = uid.equals(str(a, "user_id"));
            if (gradeId != null ? gradeId.equals(g) : mine || grades.contains(g)) {
                if (!blocked.contains(str(a, "user_id")) && (mine || !"40".equals(str(a, "visibility")))) list.add(a);
            }
        }
        return newest(list);
    }

    private List<String> blocked(String uid) {
        List<String> l = new ArrayList<>();
        for (JsonObject b : where("blacklist", "user_id", uid)) l.add(str(b, "target_id"));
        return l;
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        l.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
        return l;
    }

    private JsonObject babyOut(JsonObject b) {
        JsonObject gb = first("grade_babies", "baby_id", str(b, "object_id"));
        JsonObject g = gb == null ? null : t("grades").get(str(gb, "grade_id"));
        JsonObject s = g == null ? null : t("schools").get(str(g, "school_id"));
        return obj("object_id", str(b, "object_id"), "name", str(b, "name"), "nickname", str(b, "name"), "photo", url(str(b, "photo")),
                "birth", str(b, "birth"), "age", age(str(b, "birth")), "sex", b.has("sex") ? b.get("sex").getAsInt() : 0,
                "relation", name("relations", str(b, "relation")), "relation_id", str(b, "relation"),
                "grade_id", str(g, "object_id"), "grade_name", str(g, "grade_name"), "school_name", str(s, "name"),
                "bgimg", url(str(b, "bgimg")), "tags", ids(b, "tags"));
    }

    private JsonObject codeOut(JsonObject g, String url, String title) {
        JsonObject s = t("schools").get(str(g, "school_id"));
        int photos = 0, videos = 0, actions = 0;
        for (JsonObject a : t("actions").values()) {
            if (!str(g, "object_id").equals(str(a, "grade_id"))) continue;
            actions++;
            if ("VIDEO".equals(str(a, "type"))) videos++;
            else photos += ids(a, "images").size();
        }
        return obj("grade", obj("object_id", str(g, "object_id"), "grade_name", str(g, "grade_name"), "school_name", str(s, "name"),
                        "logo", url(str(g, "logo")), "authentication", "THROUGH".equals(str(s, "state"))),
                "action", String.valueOf(actions), "photo", String.valueOf(photos), "video", String.valueOf(videos), "url", url,
                "share_title", title, "share_content", str(s, "name") + " " + str(g, "grade_name"), "share_image", url(str(g, "logo")));
    }

    // ---------- routes ----------

    private void routes() {
        String c = "teacher/common/", a = "teacher/account/", u = "teacher/user/", g = "teacher/grade/", ac = "teacher/action/", b = "teacher/baby/";

        routes.put(c + "sendsms", r -> {
            String phone = r.need("phone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
            CODES.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return "验证码已发送";
        });
        routes.put(c + "bind/phone", r -> {
            JsonObject me = r.me();
            String phone = r.need("phone", "请输入手机号");
            JsonObject other = first("users", "phone", phone);
            checkCode(phone, r.s("verify"));
            if (other != null && other != me) throw new Fail(400, "该手机号已绑定其他账号");
            me.addProperty("phone", phone);
            return "绑定成功";
        });
        routes.put(c + "login/wechat", r -> {
            String openid = r.need("openid", "缺少微信身份(openid)");
            JsonObject me = first("users", "openid", openid);
            if (me == null) me = save("users", obj("openid", openid, "nickname", r.s("nickname"), "photo", r.s("photo"), "sex", r.s("sex")));
            return login(me);
        });
        routes.put(c + "h5/agreement", r -> {
            String page = str(get("pages", "/h5/agreement/" + r.need("type", "缺少协议类型") + ".html", "协议不存在"), "object_id");
            return str(cfg, "host") + page;
        });
        routes.put(c + "get_last_version", r -> cfg.get("version"));
        routes.put(c + "advertising", r -> cfg.get("ad"));
        routes.put("account/register", r -> {
            String phone = r.need("mobile", "请输入手机号");
            r.need("password", "请输入密码");
            checkCode(phone, r.s("code"));
            if (first("users", "phone", phone) != null) throw new Fail(400, "该手机号已注册");
            JsonObject me = r.s("thirdId") == null ? null : first("users", "openid", r.s("thirdId"));
            if (me == null) me = save("users", obj("nickname", r.s("nick") == null ? phone : r.s("nick"), "photo", r.s("avatar")));
            copy(r.p, me, "thirdId", "openid");
            me.addProperty("phone", phone);
            return login(me);
        });
        routes.put(a + "profile", r -> profile(r.me()));
        routes.put(c + "loginout", r -> {
            tokens.remove(r.token);
            return "已退出登录";
        });
        routes.put(a + "messageRead", r -> {
            JsonObject m = get("messages", r.s("messageId"), "消息不存在");
            if (r.uid().equals(str(m, "user_id"))) m.addProperty("read", true);
            return "已读";
        });
        routes.put(u + "message/unread_count", r -> where("messages", m -> r.uid().equals(str(m, "user_id")) && !bool(m, "read")).size());

        routes.put(c + "pending", r -> obj("has_bind_phone", str(r.me(), "phone") != null,
                "has_school", !mySchools(r.uid()).isEmpty(), "has_grade", !myGrades(r.uid()).isEmpty()));
        routes.put(c + "tencent/key", r -> {
            JsonObject cos = cfg.getAsJsonObject("cos");
            long now = System.currentTimeMillis() / 1000;
            // The secretId, secretKey and token are fresh random strings on every call. Real
            // temporary credentials come from Tencent's STS and are checked by COS on upload, but
            // the file paths of this server never check them.
            return obj("bucketName", str(cos, "bucket"), "regional", str(cos, "region"), "secretId", "AKID" + random(32, "ABCDEFGHJKLMNPQRSTUVWXYZ0123456789"),
                    "secretKey", random(32, "abcdefghijkmnpqrstuvwxyz0123456789"), "token", random(40, "abcdef0123456789"),
                    "startTime", now, "expiredTime", now + 1800, "domain", cosBase());
        });
        routes.put(c + "tencent/video/sign", r -> {
            long now = System.currentTimeMillis() / 1000;
            // The secretId here is the caller's user id rather than a cloud account key.
            String plain = "secretId=" + r.uid() + "&currentTimeStamp=" + now + "&expireTime=" + (now + 86400) + "&random=" + RANDOM.nextInt(Integer.MAX_VALUE);
            // This returns only the Base64 of the plain parameter string. A real Tencent Cloud VOD
            // upload signature is the Base64 of an HMAC-SHA1 of that string, keyed by the
            // account's secret key, followed by the string itself, so a client that checks the
            // format would reject this one.
            return java.util.Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
        });
        routes.put("common/ossUploadParams", r -> {
            JsonObject o = cfg.getAsJsonObject("oss");
            // As with the COS key route, the OSS accessKeyId, secret and securityToken are random
            // strings that no file path of this server checks.
            return obj("endpoint", str(o, "endpoint"), "bucketName", str(o, "bucket"), "accessKeyId", "STS." + random(24, "ABCDEFGHJKLMNPQRSTUVWXYZ0123456789"),
                    "accessKeySecret", random(30, "abcdefghijkmnpqrstuvwxyz0123456789"), "securityToken", random(60, "abcdef0123456789"),
                    "expireTime", System.currentTimeMillis() / 1000 + 3600);
        });

        // user
        routes.put(u + "push", r -> {
            copy(r.p, r.me(), "push_id", "push_id", "device_type", "device_type");
            return "绑定成功";
        });
        routes.put(u + "feedback", r -> {
            save("feedback", obj("user_id", r.uid(), "content", r.need("content", "请输入反馈内容"), "images", urls(r.s("images"))));
            return "感谢您的反馈";
        });
        routes.put(u + "photo", r -> url(str(r.me(), "photo")));
        routes.put(u + "bgimg", r -> {
            r.me().addProperty("bgimg", r.need("bgimg", "请选择封面"));
            return url(r.s("bgimg"));
        });
        routes.put(u + "system_message_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : newest(where("messages", "user_id", r.uid()))) l.add(messageOut(m));
            return page(l, r.i("page", 1));
        });
        routes.put(u + "message/grade_verify", r -> {
            JsonObject m = get("messages", r.s("object_id"), "申请不存在");
            JsonObject from = user(str(m, "from_id"));
            JsonObject baby = t("babies").get(str(m, "baby_id"));
            JsonObject gr = t("grades").get(str(m, "grade_id"));
            return obj("object_id", str(m, "object_id"), "handler", bool(m, "handled"), "handler_result", str(m, "handler_result"),
                    "hint", str(m, "content"), "relation", name("relations", str(m, "relation")), "photo", url(str(from, "photo")),
                    "nickname", str(from, "nickname"), "note", str(m, "note"), "baby_name_before", "申请关注",
                    "baby_name", str(baby, "name"), "baby_name_after", gr == null ? "" : "，加入" + str(gr, "grade_name"));
        });
        routes.put(u + "message/grade_verify/through", r -> {
            JsonObject m = verify(r);
            m.addProperty("handler_result", "已同意");
            String gid = str(m, "grade_id"), bid = str(m, "baby_id");
            if (where("grade_babies", x -> gid.equals(str(x, "grade_id")) && bid.equals(str(x, "baby_id"))).isEmpty()) {
                save("grade_babies", obj("grade_id", gid, "baby_id", bid));
            }
            save("grade_parents", obj("grade_id", gid, "user_id", str(m, "from_id"), "baby_id", bid, "relation", str(m, "relation")));
            return "已同意";
        });
        routes.put(u + "message/grade_verify/refused", r -> {
            verify(r).addProperty("handler_result", "已拒绝");
            return "已拒绝";
        });
        routes.put(u + "teacher", r -> {
            List<JsonObject> l = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject gr : myGrades(r.uid())) {
                for (JsonObject m : where("grade_teachers", "grade_id", str(gr, "object_id"))) {
                    String tid = str(m, "user_id");
                    if (tid.equals(r.uid()) || seen.contains(tid)) continue;
                    seen.add(tid);
                    JsonObject tu = user(tid);
                    l.add(obj("object_id", tid, "name", str(tu, "nickname"), "photo", url(str(tu, "photo")),
                            "school_name", name("schools", str(gr, "school_id")), "position", name("positions", str(m, "position"))));
                }
            }
            return obj("hint", l.isEmpty() ? "还没有其他老师，快去邀请吧" : "共" + l.size() + "位老师", "teacher_list", l);
        });
        routes.put(u + "kinsfolk", r -> {
            List<JsonObject> invitation = new ArrayList<>(), immediate = new ArrayList<>(), lineal = new ArrayList<>();
            for (JsonObject m : pendingRequests(r.uid())) invitation.add(kinOut(m, "from_id"));
            for (JsonObject k : where("grade_parents", x -> myGradeIds(r.uid()).contains(str(x, "grade_id")))) {
                JsonObject rel = t("relations").get(str(k, "relation"));
                (rel != null && bool(rel, "immediate") ? immediate : lineal).add(kinOut(k, "user_id"));
            }
            return obj("hint", invitation.isEmpty() ? null : "有" + invitation.size() + "位亲友申请关注宝宝，等待确认",
                    "invitation_list", invitation, "immediate_list", immediate, "lineal_list", lineal);
        });
        routes.put(u + "kinsfolk/remove", r -> {
            JsonObject k = kin(r);
            if (t("messages").containsKey(str(k, "object_id"))) verify(r).addProperty("handler_result", "已拒绝");
            else t("grade_parents").remove(str(k, "object_id"));
            return "已移除";
        });
        routes.put(u + "kinsfolk/change", r -> {
            JsonObject k = kin(r);
            get("relations", r.s("relation_id"), "关系不存在");
            k.addProperty("relation", r.s("relation_id"));
            return "修改成功";
        });
        routes.put(u + "home", r -> {
            JsonObject pu = get("users", r.s("object_id"), "用户不存在");
            String id = str(pu, "object_id");
            int praises = 0;
            for (JsonObject x : where("actions", "user_id", id)) praises += ids(x, "praises").size();
            return obj("nickname", str(pu, "nickname"), "photo", url(str(pu, "photo")), "bgimg", url(str(pu, "bgimg")),
                    "signature", str(pu, "signature"), "praise_num", praises, "follow_num", ids(pu, "follows").size(),
                    "fans_num", where("users", x -> has(ids(x, "follows"), id)).size(), "tags", ids(pu, "tags"));
        });
        routes.put(u + "info/modify", r -> {
            if (!r.uid().equals(r.s("object_id"))) throw new Fail(403, "只能修改自己的资料");
            if (r.p.containsKey("nickname")) r.me().addProperty("nickname", r.need("nickname", "请输入昵称"));
            if (r.p.containsKey("signature")) r.me().addProperty("signature", r.p.get("signature"));
            return "修改成功";
        });
        routes.put("teacher/parents/tag/add", r -> {
            if (!r.uid().equals(r.s("object_id"))) throw new Fail(403, "只能给自己添加标签");
            ids(r.me(), "tags").add(r.need("name", "请输入标签"));
            return "添加成功";
        });
        routes.put(u + "blacklist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : where("blacklist", "user_id", r.uid())) {
                JsonObject tu = user(str(x, "target_id"));
                l.add(obj("object_id", str(x, "object_id"), "user_id", str(tu, "object_id"), "name", str(tu, "nickname"), "photo", url(str(tu, "photo"))));
            }
            return l;
        });
        routes.put(u + "blacklist/remove", r -> {
            JsonObject x = get("blacklist", r.s("object_id"), "记录不存在");
            if (!r.uid().equals(str(x, "user_id"))) throw new Fail(404, "记录不存在");
            t("blacklist").remove(str(x, "object_id"));
            return "已移除";
        });

        // dictionaries
        routes.put(c + "relation", r -> where("relations", x -> x.get("user_id") == null || (r.user != null && r.uid().equals(str(x, "user_id")))));
        routes.put(c + "relation_add", r -> obj("object_id", str(save("relations", obj("name", r.need("name", "请输入关系名称"), "type", 1,
                "immediate", false, "user_id", r.uid())), "object_id")));
        routes.put("teacher/service/list", r -> new ArrayList<>(t("services").values()));
        // Class positions (type 0) are the school roles (type 1).
        routes.put("teacher/position/list", r -> where("positions", x -> String.valueOf(Math.max(r.i("type", 1), 1)).equals(str(x, "type"))
                && (x.get("user_id") == null || (r.user != null && r.uid().equals(str(x, "user_id"))))));
        routes.put("teacher/position/create", r -> obj("object_id", str(save("positions", obj("name", r.need("name", "请输入职务名称"), "type", "1",
                "user_id", r.uid())), "object_id")));

        // schools
        routes.put("teacher/school/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : mySchools(r.uid())) l.add(obj("object_id", str(s, "object_id"), "name", str(s, "name"), "logo", url(str(s, "logo"))));
            return l;
        });
        routes.put("teacher/school/create", r -> {
            String uid = r.uid();
            JsonObject s = obj("name", r.need("name", "请输入学校名称"), "author_id", uid, "state", "NOT");
            copy(r.p, s, "logo", "logo", "service", "service", "service_child", "service_child", "address", "address",
                    "position", "position", "longitude", "longitude", "latitude", "latitude", "description", "description", "content", "content");
            if (r.p.containsKey("city")) s.addProperty("city", r.p.get("city"));
            return str(save("schools", s), "object_id");
        });
        routes.put("teacher/school/info", r -> {
            JsonObject s = get("schools", r.s("object_id"), "学校不存在");
            String sid = str(s, "object_id");
            int grades = 0, babies = 0, teachers = 0;
            for (JsonObject gr : where("grades", "school_id", sid)) {
                grades++;
                babies += where("grade_babies", "grade_id", str(gr, "object_id")).size();
                teachers += where("grade_teachers", "grade_id", str(gr, "object_id")).size();
            }
            List<JsonObject> modules = new ArrayList<>();
            modules.add(obj("icon", url(str(s, "logo")), "name", "班级", "description", grades + "个班级"));
            modules.add(obj("icon", url(str(s, "logo")), "name", "老师", "description", teachers + "位老师"));
            modules.add(obj("icon", url(str(s, "logo")), "name", "宝宝", "description", babies + "个宝宝"));
            return obj("school", schoolOut(s, r.uid()), "info", obj("name", str(s, "name"), "description", str(s, "description"),
                    "image", url(str(s, "bgimg") != null ? str(s, "bgimg") : str(s, "logo")), "skip", false), "modules", modules);
        });
        routes.put("teacher/school/modify/info", r -> {
            JsonObject s = school(r, r.s("object_id"), true);
            copy(r.p, s, "photo", "logo", "title", "name", "address", "address",
                    "position_id", "position", "longitude", "longitude", "latitude", "latitude");
            if (r.p.containsKey("city")) s.addProperty("city", r.p.get("city"));
            if (r.p.containsKey("description")) s.addProperty("description", r.p.get("description"));
            if (r.p.containsKey("content")) s.addProperty("content", r.p.get("content"));
            if (r.s("service_id") != null && !"0".equals(r.s("service_id"))) s.addProperty("service", r.s("service_id"));
            return "修改成功";
        });
        routes.put("teacher/school/modify/bg", r -> {
            school(r, r.s("object_id"), true).addProperty("bgimg", r.need("bgimg", "请选择封面"));
            return url(r.s("bgimg"));
        });
        routes.put("teacher/school/remove", r -> {
            JsonObject s = school(r, r.s("object_id"), true);
            for (JsonObject gr : where("grades", "school_id", str(s, "object_id"))) removeGrade(str(gr, "object_id"));
            t("schools").remove(str(s, "object_id"));
            return "删除成功";
        });
        routes.put("teacher/organization/authentication", r -> {
            JsonObject s = school(r, r.s("object_id"), true);
            s.addProperty("license", r.need("license", "请上传营业执照"));
            s.addProperty("state", "WAIT_FOR");
            s.remove("reason");
            return "提交成功，请等待审核";
        });
        routes.put("teacher/organization/authentication/state", r -> {
            JsonObject s = school(r, r.s("object_id"), false);
            return obj("object_id", str(s, "object_id"), "state", str(s, "state") == null ? "NOT" : str(s, "state"),
                    "image", url(str(s, "license")), "description", str(s, "reason"));
        });

        // grades
        routes.put(g + "create", r -> {
            String uid = r.uid();
            JsonObject s = school(r, r.s("school_id"), false);
            if (!mySchools(uid).contains(s)) throw new Fail(403, "您不是该学校的老师");
            JsonObject gr;
            if (r.s("object_id") != null) {
                gr = grade(r, r.s("object_id"));
            } else {
                gr = save("grades", obj("author_id", uid, "grade_name", r.need("grade_name", "请输入班级名称")));
                save("grade_teachers", obj("grade_id", str(gr, "object_id"), "user_id", uid, "position", r.s("position")));
            }
            copy(r.p, gr, "grade_name", "grade_name", "logo", "logo", "school_id", "school_id", "position", "position");
            JsonObject m = membership(str(gr, "object_id"), uid);
            if (m != null) copy(r.p, m, "position", "position");
            return str(gr, "object_id");
        });
        routes.put(g + "list", r -> {
            String uid = r.uid();
            List<JsonObject> grades = myGrades(uid);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : mySchools(uid)) {
                JsonObject out = schoolOut(s, uid);
                List<JsonObject> gl = new ArrayList<>();
                for (JsonObject gr : where("grades", "school_id", str(s, "object_id"))) {
                    if (grades.contains(gr) || uid.equals(str(s, "author_id"))) gl.add(gradeOut(gr, uid));
                }
                out.add("grade_list", GSON.toJsonTree(gl));
                l.add(out);
            }
            return l;
        });
        routes.put(g + "info", r -> {
            JsonObject gr = grade(r, r.s("object_id"));
            String id = str(gr, "object_id");
            JsonObject s = t("schools").get(str(gr, "school_id"));
            JsonObject m = membership(id, r.uid());
            String pos = m != null ? str(m, "position") : str(gr, "position");
            return obj("object_id", id, "grade_name", str(gr, "grade_name"), "school_id", str(s, "object_id"), "school_name", str(s, "name"),
                    "position_id", pos, "position_name", name("positions", pos), "author", r.uid().equals(str(gr, "author_id")), "logo", url(str(gr, "logo")),
                    "statistical", obj("action", visibleActions(r.uid(), id).size(), "notice", where("notices", "grade_id", id).size(),
                            "baby", where("grade_babies", "grade_id", id).size(), "parents", where("grade_parents", "grade_id", id).size(),
                            "teacher", where("grade_teachers", "grade_id", id).size()));
        });
        routes.put(g + "notice_list", r -> {
            String gid = str(grade(r, r.s("object_id")), "object_id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : newest(where("notices", "grade_id", gid))) {
                String content = String.valueOf(str(n, "content"));
                l.add(obj("object_id", str(n, "object_id"), "title", str(n, "title"), "time", fmt(n, "yyyy-MM-dd HH:mm"),
                        "description", content.length() > 60 ? content.substring(0, 60) + "…" : content, "unread", unreadNotice(n, r.uid()),
                        "type", n.has("type") ? n.get("type").getAsInt() : 0, "post_id", str(n, "post_id")));
            }
            return page(l, r.i("page", 1));
        });
        routes.put(g + "notice/read", r -> {
            JsonObject n = null;
            for (String table : new String[]{"notices", "grade_parents", "grade_teachers"}) if (n == null) n = t(table).get(r.s("object_id"));
            if (n == null) throw new Fail(404, "记录不存在");
            if (!has(ids(n, "readers"), r.uid())) ids(n, "readers").add(r.uid());
            return "已读";
        });
        routes.put(g + "notice_remove", r -> {
            JsonObject n = get("notices", r.s("object_id"), "通知不存在");
            JsonObject gr = grade(r, str(n, "grade_id"));
            if (!r.uid().equals(str(n, "user_id")) && !r.uid().equals(str(gr, "author_id"))) throw new Fail(403, "无权删除该通知");
            t("notices").remove(str(n, "object_id"));
            return "删除成功";
        });
        routes.put(g + "notice/create", r -> {
            JsonObject gr = grade(r, r.s("object_id"));
            JsonObject n = obj("grade_id", str(gr, "object_id"), "user_id", r.uid(), "title", r.need("title", "请输入通知标题"),
                    "content", r.need("content", "请输入通知内容"), "type", 0, "images", split(r.s("images")));
            return str(save("notices", n), "object_id");
        });
        routes.put(g + "notice/detail", r -> {
            JsonObject n = get("notices", r.s("object_id"), "通知不存在");
            grade(r, str(n, "grade_id"));
            if (!has(ids(n, "readers"), r.uid())) ids(n, "readers").add(r.uid());
            return obj("object_id", str(n, "object_id"), "title", str(n, "title"), "content", str(n, "content"), "day", fmt(n, "yyyy-MM-dd"),
                    "time", fmt(n, "HH:mm"), "images", urls(ids(n, "images")), "nickname", str(user(str(n, "user_id")), "nickname"));
        });
        routes.put(g + "teacher", r -> {
            String gid = str(grade(r, r.s("object_id")), "object_id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : where("grade_teachers", "grade_id", gid)) {
                JsonObject o = memberOut(m, r.uid(), "teacher_id", user(str(m, "user_id")));
                o.addProperty("position", name("positions", str(m, "position")));
                l.add(o);
            }
            return page(l, r.i("page", 1));
        });
        routes.put(g + "parent", r -> {
            String gid = str(grade(r, r.s("object_id")), "object_id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : where("grade_parents", "grade_id", gid)) {
                JsonObject o = memberOut(m, r.uid(), "parent_id", user(str(m, "user_id")));
                String rel = name("relations", str(m, "relation"));
                o.addProperty("relation", name("babies", str(m, "baby_id")) + (rel == null ? "" : "的" + rel));
                l.add(o);
            }
            return page(l, r.i("page", 1));
        });
        routes.put(g + "baby_list", r -> {
            String gid = str(grade(r, r.s("object_id")), "object_id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : where("grade_babies", "grade_id", gid)) {
                JsonObject baby = t("babies").get(str(m, "baby_id"));
                if (baby != null) l.add(obj("object_id", str(m, "object_id"), "baby_id", str(baby, "object_id"), "photo", url(str(baby, "photo")),
                        "nickname", str(baby, "name"), "age", age(str(baby, "birth"))));
            }
            return page(l, r.i("page", 1));
        });
        routes.put(g + "teacher_remove", r -> {
            removeMember(r, "grade_teachers", "老师不存在");
            return "移除成功";
        });
        routes.put(g + "parent_remove", r -> {
            removeMember(r, "grade_parents", "家长不存在");
            return "移除成功";
        });
        routes.put(g + "baby_remove", r -> {
            JsonObject m = removeMember(r, "grade_babies", "宝宝不存在");
            for (JsonObject p : where("grade_parents", x -> str(m, "grade_id").equals(str(x, "grade_id")) && str(m, "baby_id").equals(str(x, "baby_id")))) {
                t("grade_parents").remove(str(p, "object_id"));
            }
            return "移除成功";
        });
        routes.put("teacher/qrcode/grade", r -> {
            JsonObject gr = grade(r, r.s("object_id"));
            return codeOut(gr, str(cfg, "host") + "/h5/invite/baby?grade=" + str(gr, "object_id") + "&from=" + r.uid(), "邀请宝宝加入" + str(gr, "grade_name"));
        });
        routes.put("teacher/qrcode/teacher", r -> {
            JsonObject gb = t("babies").containsKey(r.s("object_id")) ? first("grade_babies", "baby_id", r.s("object_id")) : null;
            JsonObject gr = grade(r, gb != null ? str(gb, "grade_id") : r.s("object_id"));
            return codeOut(gr, str(cfg, "host") + "/h5/invite/teacher?grade=" + str(gr, "object_id") + "&from=" + r.uid()
                    + (r.s("phone") == null ? "" : "&phone=" + r.s("phone")), "邀请老师加入" + str(gr, "grade_name"));
        });

        // actions
        routes.put(ac + "action_list", r -> {
            String gid = r.s("object_id"), baby = r.s("type") != null && t("babies").containsKey(r.s("type")) ? r.s("type") : null;
            if (gid != null) grade(r, gid);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : visibleActions(r.uid(), gid)) if (baby == null || baby.equals(str(x, "baby_id"))) l.add(actionOut(x, r.uid()));
            return page(l, r.i("page", 1));
        });
        routes.put(ac + "grade/baby_list", r -> {
            JsonObject gr = grade(r, r.s("object_id"));
            List<JsonObject> l = new ArrayList<>();
            int n = where("grade_babies", "grade_id", str(gr, "object_id")).size();
            l.add(obj("object_id", str(gr, "object_id"), "name", str(gr, "grade_name"), "type", "0", "photo", url(str(gr, "logo")),
                    "description", "全班" + n + "个宝宝可见", "choose", false));
            for (JsonObject m : where("grade_babies", "grade_id", str(gr, "object_id"))) {
                JsonObject baby = t("babies").get(str(m, "baby_id"));
                if (baby != null) l.add(obj("object_id", str(baby, "object_id"), "name", str(baby, "name"), "type", "1",
                        "photo", url(str(baby, "photo")), "description", age(str(baby, "birth")), "choose", false));
            }
            return l;
        });
        routes.put(ac + "release", r -> {
            String uid = r.uid();
            JsonObject x = obj("user_id", uid, "type", "VIDEO".equals(r.s("type")) ? "VIDEO" : "IMAGE", "images", split(r.s("images")), "visibility", "10");
            copy(r.p, x, "title", "title", "content", "title", "video", "video", "cover", "cover", "address", "address",
                    "address_detail", "address_detail", "longitude", "longitude", "latitude", "latitude", "width", "width",
                    "height", "height", "grade_id", "grade_id", "baby_id", "baby_id", "visibility", "visibility", "music", "music");
            if (x.get("grade_id") == null && x.get("baby_id") == null) throw new Fail(400, "请选择发布对象");
            if (x.get("grade_id") != null) grade(r, str(x, "grade_id"));
            else get("babies", str(x, "baby_id"), "宝宝不存在");
            if (x.get("title") == null && ids(x, "images").size() == 0 && x.get("video") == null) throw new Fail(400, "请输入内容");
            if ("VIDEO".equals(str(x, "type")) && x.get("video") == null) throw new Fail(400, "视频上传失败");
            return str(save("actions", x), "object_id");
        });
        routes.put(ac + "detail", r -> actionOut(get("actions", r.s("object_id"), "动态不存在"), r.uid()));
        routes.put(ac + "praise", r -> toggle(get("actions", r.s("object_id"), "动态不存在"), "praises", r.uid()) ? "点赞成功" : "已取消点赞");
        routes.put(ac + "report", r -> {
            ids(get("actions", r.s("object_id"), "动态不存在"), "reports").add(r.uid());
            return "举报成功";
        });
        routes.put(ac + "remove", r -> {
            JsonObject x = get("actions", r.s("object_id"), "动态不存在");
            if (!r.uid().equals(str(x, "user_id"))) throw new Fail(403, "只能删除自己的动态");
            t("actions").remove(str(x, "object_id"));
            removeWhere("comments", "action_id", str(x, "object_id"));
            return "删除成功";
        });
        routes.put(ac + "comments", r -> {
            String id = str(get("actions", r.s("object_id"), "动态不存在"), "object_id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : where("comments", "action_id", id)) l.add(commentOut(x));
            return page(l, r.i("page", 1));
        });
        routes.put(ac + "reply", r -> {
            JsonObject x = get("actions", r.s("object_id"), "动态不存在");
            JsonObject cm = obj("action_id", str(x, "object_id"), "user_id", r.uid(), "content", r.need("content", "请输入评论内容"));
            if (r.s("reply") != null) cm.addProperty("reply", str(get("comments", r.s("reply"), "评论不存在"), "object_id"));
            save("comments", cm);
            if (!r.uid().equals(str(x, "user_id"))) {
                save("messages", obj("user_id", str(x, "user_id"), "from_id", r.uid(), "type", 2, "title", "动态消息",
                        "content", str(r.me(), "nickname") + "评论了你的动态：" + r.s("content"), "post_id", str(x, "object_id")));
            }
            return str(cm, "object_id");
        });
        routes.put(ac + "comment/remove", r -> {
            JsonObject cm = get("comments", r.s("object_id"), "评论不存在");
            JsonObject x = t("actions").get(str(cm, "action_id"));
            if (!r.uid().equals(str(cm, "user_id")) && !r.uid().equals(str(x, "user_id"))) throw new Fail(403, "无权删除该评论");
            t("comments").remove(str(cm, "object_id"));
            return "删除成功";
        });
        routes.put(c + "search", r -> {
            String key = r.need("search_key", "请输入搜索内容");
            List<JsonObject> acts = new ArrayList<>();
            for (JsonObject x : visibleActions(r.uid(), null)) if (String.valueOf(str(x, "title")).contains(key)) acts.add(actionOut(x, r.uid()));
            return obj("action_list", page(acts, r.i("page", 1)).get("content"));
        });

        // babies
        routes.put(b + "list/my", r -> {
            List<JsonObject> l = new ArrayList<>();
            List<String> grades = myGradeIds(r.uid());
            for (JsonObject x : t("babies").values()) {
                JsonObject gb = first("grade_babies", "baby_id", str(x, "object_id"));
                if (r.uid().equals(str(x, "owner")) || (gb != null && grades.contains(str(gb, "grade_id")))) {
                    l.add(babyOut(x));
                }
            }
            return l;
        });
        routes.put(b + "detail", r -> {
            JsonObject out = babyOut(get("babies", r.s("object_id"), "宝宝不存在"));
            List<JsonObject> family = new ArrayList<>();
            for (JsonObject k : where("grade_parents", "baby_id", r.s("object_id"))) {
                JsonObject pu = user(str(k, "user_id"));
                family.add(obj("object_id", str(k, "object_id"), "nickname", str(pu, "nickname"), "photo", url(str(pu, "photo")),
                        "relation", name("relations", str(k, "relation"))));
            }
            out.add("family", GSON.toJsonTree(family));
            String gid = str(out, "grade_id");
            int acts = 0;
            for (JsonObject x : visibleActions(r.uid(), null)) if (str(out, "object_id").equals(str(x, "baby_id"))) acts++;
            out.addProperty("action_num", acts);
            out.addProperty("kinsfolk_num", family.size());
            out.addProperty("teacher_num", gid == null ? 0 : where("grade_teachers", "grade_id", gid).size());
            out.addProperty("friend_num", gid == null ? 0 : where("grade_babies", "grade_id", gid).size() - 1);
            return out;
        });
        routes.put(b + "add", r -> {
            String uid = r.uid();
            if (where("babies", "owner", uid).size() >= cfg.get("max_baby").getAsInt()) throw new Fail(400, "宝贝数量已达上限");
            JsonObject x = obj("owner", uid, "name", r.need("name", "请输入宝宝姓名"), "birth", r.need("birth", "请选择出生日期"),
                    "sex", r.i("sex", 0));
            copy(r.p, x, "photo", "photo", "relation", "relation");
            return str(save("babies", x), "object_id");
        });
        routes.put(b + "editor", r -> {
            JsonObject x = get("babies", r.s("object_id"), "宝宝不存在");
            JsonObject gb = first("grade_babies", "baby_id", str(x, "object_id"));
            if (!r.uid().equals(str(x, "owner")) && (gb == null || !myGradeIds(r.uid()).contains(str(gb, "grade_id")))) {
                throw new Fail(403, "无权编辑该宝宝");
            }
            copy(r.p, x, "name", "name", "photo", "photo", "birth", "birth", "sex", "sex", "relation", "relation");
            return "修改成功";
        });
        routes.put(b + "share_link", r -> {
            JsonObject x = get("babies", r.s("object_id"), "宝宝不存在");
            return obj("url", str(cfg, "host") + "/h5/baby/" + str(x, "object_id"), "title", str(x, "name") + "的成长记录",
                    "content", str(cfg.getAsJsonObject("share"), "shareContent"), "image", str(cfg.getAsJsonObject("ad"), "picture"));
        });
    }

    private List<String> myGradeIds(String uid) {
        List<String> l = new ArrayList<>();
        for (JsonObject gr : myGrades(uid)) l.add(str(gr, "object_id"));
        return l;
    }

    private JsonObject verify(Req r) {
        JsonObject m = get("messages", r.s("object_id"), "申请不存在");
        if (!r.uid().equals(str(m, "user_id")) || m.get("type").getAsInt() != 3) throw new Fail(404, "申请不存在");
        if (bool(m, "handled")) throw new Fail(400, "该申请已处理");
        m.addProperty("handled", true);
        m.addProperty("read", true);
        return m;
    }

    private List<JsonObject> pendingRequests(String uid) {
        return where("messages", m -> uid.equals(str(m, "user_id")) && m.get("type").getAsInt() == 3 && !bool(m, "handled"));
    }

    /** A member of the user's classes' kinsfolk, or a follow request still waiting for the user. */
    private JsonObject kin(Req r) {
        JsonObject k = t("grade_parents").get(r.s("object_id"));
        if (k != null) grade(r, str(k, "grade_id"));
        else k = pendingRequests(r.uid()).contains(t("messages").get(r.s("object_id"))) ? t("messages").get(r.s("object_id")) : null;
        if (k == null) throw new Fail(404, "成员不存在");
        return k;
    }

    private JsonObject kinOut(JsonObject k, String userKey) {
        JsonObject pu = user(str(k, userKey));
        String rel = name("relations", str(k, "relation"));
        return obj("object_id", str(k, "object_id"), "user_id", str(pu, "object_id"), "nickname", str(pu, "nickname"),
                "photo", url(str(pu, "photo")), "relation", name("babies", str(k, "baby_id")) + (rel == null ? "" : "的" + rel));
    }

    private JsonObject removeMember(Req r, String table, String missing) {
        JsonObject m = get(table, r.s("object_id"), missing);
        JsonObject gr = grade(r, str(m, "grade_id"));
        if (!r.uid().equals(str(gr, "author_id"))) throw new Fail(403, "只有班级创建者可以移除");
        if (r.uid().equals(str(m, "user_id")) && table.equals("grade_teachers")) throw new Fail(400, "不能移除自己");
        t(table).remove(str(m, "object_id"));
        return m;
    }

    private void removeGrade(String id) {
        t("grades").remove(id);
        for (String table : new String[]{"grade_teachers", "grade_babies", "grade_parents", "notices"}) removeWhere(table, "grade_id", id);
    }
}
