/*
 * Serves the app's HTTP calls from in-memory state seeded from a JSON file, in which {base} and
 * {today} are replaced before parsing and every user's coin amount starts at zero. Each request's
 * query, form or multipart fields are merged into one map. Image, download, h5 and stored-upload
 * paths are answered directly, and any other path goes to the handler the feature classes
 * registered with on(), with paths under v1/topics/ falling back to one shared handler. Handlers
 * run one at a time under the server's lock, as do the public test hooks, so they share the maps
 * and the seed. An unknown token gives 401 and any other runtime error 500. Coin moves go through
 * pay and credit, which put each record first in the ledger.
 */
package com.caldatec.sixcourse.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;

/**
 * Stands for the app's backend server (ApiClient's base URL) and the hosts beside it: the Aodian DMS
 * online-count REST call, the futures price WebSocket, Qiniu's upload host and, through the served
 * Moquette broker, the chat MQTT broker. A small working replacement for runs and tests, on 127.0.0.1: state lives in
 * memory, content comes from the JSON data file the run names, rules are applied for real.
 * start(dataFile) starts it on free ports and points the app's settings (system properties
 * sixcourse.api.url, sixcourse.dms.url, sixcourse.mqtt.uri, sixcourse.price.ws, sixcourse.qiniu.up) at it.
 */
public class StubServer {
    static final Gson GSON = new Gson();

    interface Handler {
        JsonElement handle(Req r);
    }

    /** Thrown by Req.user() when the Authorization token is unknown: answered with HTTP 401. */
    static class Unauthorized extends RuntimeException {
    }

    final Random random = new SecureRandom();
    final Map<String, Handler> handlers = new HashMap<>();
    JsonObject seed;
    JsonObject config;
    String base;
    private HttpServer http;
    private io.moquette.broker.Server broker;
    private int mqttPort;
    PriceSocket prices;
    private long dayOffset;
    int nextId = 100000;

    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final List<JsonObject> ledger = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    /** "userId:newsType:newsId" likes, "userId:answerId" paid answers, "userId:lecturerId" bought contacts. */
    final Set<String> likes = new HashSet<>();
    final Set<String> looks = new HashSet<>();
    final Set<String> contacts = new HashSet<>();
    /** "userId:taskConfigId" -> {date, received}: when the user last did the task and whether its reward was taken. */
    final Map<String, JsonObject> taskStates = new HashMap<>();
    /** MQTT topic -> client ids subscribed to it, kept by the broker's interceptor. */
    final Map<String, Set<String>> topicClients = new ConcurrentHashMap<>();
    /** Price-socket sessions from afancow/getSessionStr.json: sessionStr -> userId. */
    final Map<String, Long> cowSessions = new ConcurrentHashMap<>();
    /** The file uploads' stand-in (the Qiniu upload host): upload tokens issued, and the files stored by key. */
    final Set<String> uploadTokens = new HashSet<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    public static StubServer start(File dataFile) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        s.seed = new JsonParser().parse(text.replace("{base}", s.base).replace("{today}", s.today())).getAsJsonObject();
        s.config = s.seed.getAsJsonObject("config");
        for (JsonElement e : s.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("amount", 0);
            s.users.put(u.get("userId").getAsLong(), u);
        }
        Accounts.register(s);
        Content.register(s);
        Qa.register(s);
        Coins.register(s);
        Futures.register(s);
        s.http.createContext("/", s::serve);
        s.http.start();
        s.startBroker();
        s.prices = new PriceSocket(s);
        System.setProperty("sixcourse.api.url", s.url());
        System.setProperty("sixcourse.dms.url", s.url());
        System.setProperty("sixcourse.mqtt.uri", s.mqttUri());
        System.setProperty("sixcourse.price.ws", s.priceWsUrl());
        System.setProperty("sixcourse.qiniu.up", s.base + "qiniu/up");
        s.log("started: api " + s.url() + ", mqtt " + s.mqttUri() + ", prices " + s.priceWsUrl()
                + ", data " + dataFile);
        return s;
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/seed.json"));
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return base;
    }

    public String mqttUri() {
        return "tcp://127.0.0.1:" + mqttPort;
    }

    public String priceWsUrl() {
        return "ws://127.0.0.1:" + prices.getPort() + "/websocket";
    }

    /** The last SMS code issued for this phone (also written to the log), or null. */
    public synchronized String smsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    /** Moves the server's calendar on by whole days (check-ins, daily tasks, guess settlement). */
    public synchronized void passDays(int days) {
        dayOffset += days;
    }

    /** The billing stand-in's confirmation that a recharge order was paid (tests only): credits it. */
    public synchronized boolean markPaid(String orderNo) {
        return Coins.markPaid(this, orderNo);
    }

    /** Settles every pending stock guess now, against the stocks' current rise or fall. */
    public synchronized void settleGuesses() {
        Coins.settle(this, true);
    }

    /** The admins' review of a lecturer application: approved users become lecturers. */
    public synchronized boolean reviewLecturer(long userId, boolean approve, String reason) {
        JsonObject a = Content.application(this, userId);
        if (a == null || num(a, "state") != 0) return false;
        a.addProperty("state", approve ? 1 : 2);
        a.addProperty("reason", approve ? null : reason);
        if (approve) {
            users.get(userId).addProperty("lecturerType", 1);
            taskDone(users.get(userId), "lecturer");
        }
        return true;
    }

    /** Puts a user on a room's blacklist and kicks them out of its chat (what the room admin does from the chat). */
    public synchronized void shield(long roomId, long userId) {
        JsonObject room = find("rooms", "roomId", roomId);
        if (!room.has("blacklist")) room.add("blacklist", new JsonArray());
        room.getAsJsonArray("blacklist").add(userId);
        chat(roomId, obj("type", "8", "shield", 1, "userId", userId));
    }

    /** Mutes a user in a room's chat and tells them why (what the room admin does from the chat). */
    public synchronized void mute(long roomId, long userId, String cause) {
        JsonObject room = find("rooms", "roomId", roomId);
        if (!room.has("muted")) room.add("muted", new JsonArray());
        room.getAsJsonArray("muted").add(userId);
        chat(roomId, obj("type", "7", "speak", 1, "userId", userId, "cause", cause));
    }

    /** The futures orders booked for a user, oldest first (hand, direction, ky, template ...). */
    public synchronized List<JsonObject> cowOrders(long userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : list("cowOrders")) if (num(o, "userId") == userId) mine.add(o);
        return mine;
    }

    /** A message of the room's admin to its chat topic (named as room/get.json names it). */
    private void chat(long roomId, JsonObject message) {
        broker.internalPublish(MqttMessageBuilders.publish().topicName("room" + roomId).retained(false).qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.copiedBuffer(message.toString().getBytes(StandardCharsets.UTF_8))).build(), "admin");
    }

    public void stop() {
        http.stop(0);
        broker.stopServer();
        prices.shutdown();
    }

    void log(String msg) {
        System.out.println("[stub-server] " + msg);
    }

    private void startBroker() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            mqttPort = socket.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(mqttPort));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.epoll", "false");
        broker = new io.moquette.broker.Server();
        broker.startServer(new MemoryConfig(p));
        broker.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "online-count";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage m) {
                topicClients.computeIfAbsent(m.getTopicFilter(), k -> new CopyOnWriteArraySet<>()).add(m.getClientID());
            }

            @Override
            public void onUnsubscribe(InterceptUnsubscribeMessage m) {
                Set<String> ids = topicClients.get(m.getTopicFilter());
                if (ids != null) ids.remove(m.getClientID());
            }

            @Override
            public void onDisconnect(InterceptDisconnectMessage m) {
                for (Set<String> ids : topicClients.values()) ids.remove(m.getClientID());
            }

            @Override
            public void onConnectionLost(InterceptConnectionLostMessage m) {
                for (Set<String> ids : topicClients.values()) ids.remove(m.getClientID());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                log("mqtt: " + error);
            }
        });
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new HashMap<>();
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                multipart(body.toByteArray(), contentType.substring(contentType.indexOf("boundary=") + 9), p, files);
            } else {
                p.putAll(form(body.toString("UTF-8")));
            }
            Handler h = handlers.get(path);
            if (h == null && path.startsWith("v1/topics/")) h = handlers.get("v1/topics/");
            if (path.startsWith("img/")) {
                out = png(path);
                type = "image/png";
            } else if (path.startsWith("download/")) {
                out = apk(path);
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("h5/")) {
                out = ("<html><body><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=UTF-8";
            } else if (path.startsWith("upload/") && uploads.containsKey(path.substring(7).replaceFirst("^/+", ""))) {
                out = uploads.get(path.substring(7).replaceFirst("^/+", ""));
                type = "application/octet-stream";
            } else if (h == null) {
                status = 404;
                out = "{\"msg\":\"Not Found\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                JsonElement res;
                synchronized (this) {
                    res = h.handle(new Req(this, path, p, ex.getRequestHeaders().getFirst("Authorization"), files));
                }
                out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Unauthorized e) {
            status = 401;
            out = "{\"msg\":\"Unauthorized\"}".getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            log("error in " + ex.getRequestURI() + ": " + e);
            status = 500;
            out = "{\"msg\":\"系统异常!请稍后再试!\"}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A small plain picture for any image address of the data file ({base}img/...). */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xffffff));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The release package behind a download address of the data file ({base}download/...): a small archive naming it. */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("release.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(path.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** A multipart/form-data body: its text fields into p, its file parts (those with a filename) into files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) continue;
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) files.put(name.group(1), value);
            else p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    // ---- content and helpers shared by the handlers ----

    void on(String path, Handler h) {
        handlers.put(path, h);
    }

    List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        JsonArray a = seed.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            seed.add(name, a);
        }
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    void add(String name, JsonObject item) {
        list(name);
        seed.getAsJsonArray(name).add(item);
    }

    JsonObject find(String name, String key, long id) {
        for (JsonObject o : list(name)) {
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsLong() == id) return o;
        }
        return null;
    }

    int id() {
        return ++nextId;
    }

    String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + dayOffset * 86400000L));
    }

    String today() {
        return now().substring(0, 10);
    }

    String code(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (phone != null && phone.equals(str(u, "phone"))) return u;
        }
        return null;
    }

    /** The user as the app reads it (UserBean): the password itself is not sent, only whether there is one. */
    JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        if (str(u, "password") != null) v.addProperty("password", "******");
        return v;
    }

    String nick(long userId) {
        JsonObject u = users.get(userId);
        return u == null ? "" : str(u, "nickName");
    }

    String icon(long userId) {
        JsonObject u = users.get(userId);
        return u == null ? "" : str(u, "icon");
    }

    int balance(JsonObject u) {
        return num(u, "amount");
    }

    /** Takes coins from the user and records the spending; false (nothing taken) when the balance is short. */
    boolean pay(JsonObject u, int amount, JsonObject record) {
        if (amount < 0 || balance(u) < amount) return false;
        u.addProperty("amount", balance(u) - amount);
        book(u, -amount, record);
        return true;
    }

    void credit(JsonObject u, int amount, JsonObject record) {
        u.addProperty("amount", balance(u) + amount);
        book(u, amount, record);
    }

    private void book(JsonObject u, int amount, JsonObject record) {
        record.addProperty("userId", num(u, "userId"));
        record.addProperty("currency", amount);
        record.addProperty("updateDate", now());
        record.addProperty("inputDate", now());
        ledger.add(0, record);
    }

    /** A system message to the user's message centre. */
    void notify(long userId, int messageType, String title, String text, Long roomId) {
        messages.add(0, obj("messageId", id(), "userId", userId, "messageType", messageType, "title", title,
                "alias", title, "messageText", text, "redText", 0, "messageDate", now(), "readType", 0,
                "roomId", roomId, "qqNum", null));
    }

    /** Marks the tasks whose "event" is this one as done by the user (once, or once a day for daily tasks). */
    void taskDone(JsonObject u, String event) {
        for (JsonObject t : list("tasks")) {
            if (!event.equals(str(t, "event"))) continue;
            String key = num(u, "userId") + ":" + num(t, "taskConfigId");
            JsonObject state = taskStates.get(key);
            if (state == null || (num(t, "taskConfigType") == 3 && !today().equals(str(state, "date")))) {
                taskStates.put(key, obj("date", today(), "received", false));
            }
        }
    }

    // ---- envelope (survey §b) ----

    static JsonObject ok(Object data) {
        return ok(data, "操作成功");
    }

    static JsonObject ok(Object data, String msg) {
        JsonObject o = obj("result", true, "success", true, "error", false, "code", "200", "msg", msg, "count", 0);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static JsonObject fail(String msg) {
        return fail("500", msg);
    }

    static JsonObject fail(String code, String msg) {
        return obj("result", false, "success", false, "error", true, "code", code, "msg", msg, "count", 0);
    }

    /** One page of the list as {data, page{currentPage, totalPage, showCount, totalResult}}, from page.currentPage/page.showCount. */
    static JsonObject page(List<? extends JsonElement> all, Req r, int defaultShow) {
        int cur = Math.max(1, r.i("page.currentPage", 1));
        int show = Math.max(1, r.i("page.showCount", defaultShow));
        int total = Math.max(1, (all.size() + show - 1) / show);
        JsonArray data = new JsonArray();
        for (int i = (cur - 1) * show; i < Math.min(all.size(), cur * show); i++) data.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("page", obj("currentPage", cur, "totalPage", total, "showCount", show, "totalResult", all.size()));
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    static int num(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    /** The request as the handlers see it: form and query fields, and the caller. */
    static final class Req {
        final StubServer s;
        final String path;
        final Map<String, String> p;
        final String token;
        final Map<String, byte[]> files;

        Req(StubServer s, String path, Map<String, String> p, String token, Map<String, byte[]> files) {
            this.s = s;
            this.path = path;
            this.p = p;
            this.token = token;
            this.files = files;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        int i(String k, int def) {
            String v = s(k);
            if (v == null) return def;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject optUser() {
            Long id = token == null ? null : s.tokens.get(token);
            return id == null ? null : s.users.get(id);
        }

        JsonObject user() {
            JsonObject u = optUser();
            if (u == null) throw new Unauthorized();
            return u;
        }

        long uid() {
            JsonObject u = optUser();
            return u == null ? 0 : num(u, "userId");
        }
    }
}
