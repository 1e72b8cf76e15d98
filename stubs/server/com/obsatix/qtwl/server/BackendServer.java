package com.obsatix.qtwl.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's API server, which can't be had: okhttp's MockWebServer with one Dispatcher
 * serving every route of http/api/*.java and UrlConstants, the AI chat websocket (/ws?token=), the
 * WeChat OAuth token route (/sns/oauth2/access_token), the files and web pages the app opens.
 * State is kept in memory, seeded from seed.json beside this file. Replies are the BaseResponse
 * envelope {"error","message","data"}; error 1001 = login expired.
 * Billing never completes here: every order stays unpaid; only a test's own call of
 * {@link #markOrderPaid(String)} marks one paid.
 */
public class BackendServer {
    private static final String NATIVE = "qtwl://www.qtwl.com.native/";
    private static final String[] ORDER_STATES = {"", "待支付", "已支付", "退款中", "已退款"};
    private static final int LESSON_SECONDS = 7200;

    private final MockWebServer server = new MockWebServer();
    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    private final long base = System.currentTimeMillis() / 60000 * 60; // lessons' "min" count from here
    private JsonObject seed;
    private String host;
    private int seq = 1000;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();   // phone -> user
    private final Map<String, JsonObject> sessions = new HashMap<>();      // token -> user
    private final Map<String, String[]> attempts = new HashMap<>();        // captcha token -> phone, code
    private final Map<String, String> smsCodes = new HashMap<>();          // phone -> last code sent
    private final Set<String> usedCarrierNonces = new HashSet<>();        // one-key login tokens already used
    private final Map<String, String> wxTokens = new HashMap<>();          // WeChat access_token -> openid
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, StandInAgent> agents = new HashMap<>();     // user id -> the agent on their call
    private final Set<String> boundCards = new HashSet<>();
    private final Map<JsonObject, List<WebSocket>> sockets = new IdentityHashMap<>(); // user -> open chat sockets

    public synchronized void start() throws IOException {
        random.nextBytes(key);
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) { return handle(r); }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        host = "http://127.0.0.1:" + server.getPort() + "/";
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        byte[] raw = in != null ? readAll(in) : Files.readAllBytes(new File("stubs/server/com/obsatix/qtwl/server/seed.json").toPath());
        seed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8).replace("{host}/", host)).getAsJsonObject();
    }

    /** The base URL, e.g. http://127.0.0.1:port/ */
    public String url() { return host; }

    public void shutdown() throws IOException { server.shutdown(); }

    // ---- Java calls for tests only (no route reaches them) ----

    /** The code the last SMS to this phone carried. */
    public synchronized String smsCodeFor(String phone) { return smsCodes.get(phone); }

    /** Creates (or finds) the user of this phone and returns a session token for it. */
    public synchronized String createUser(String phone) { return newSession(userOf(phone)); }

    /** The stored record of the user of this phone (live; null if none). */
    public synchronized JsonObject user(String phone) { return users.get(phone); }

    /** The orders of the user of this phone, oldest first (live). */
    public synchronized List<JsonObject> orders(String phone) {
        JsonObject u = users.get(phone);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders.values()) if (u != null && s(o, "user").equals(s(u, "id"))) list.add(o);
        return list;
    }

    /**
     * Drops the chat websockets of the user of this phone, as a lost connection would: the TCP
     * connection closes, so the app hears of it at once, not only when its 15 s ping goes unanswered.
     */
    public synchronized void dropChatSockets(String phone) {
        for (WebSocket ws : new ArrayList<>(socketsOf(users.get(phone)))) {
            try {
                java.lang.reflect.Field streams = okhttp3.internal.ws.RealWebSocket.class.getDeclaredField("streams"); // MockWebServer keeps the socket from us
                streams.setAccessible(true);
                ((okhttp3.internal.ws.RealWebSocket.Streams) streams.get(ws)).sink.close(); // closing a socket's stream closes the socket
            } catch (ReflectiveOperationException | IOException e) {
                throw new IllegalStateException(e);
            }
            ((okhttp3.internal.ws.RealWebSocket) ws).failWebSocket(new IOException("dropped"), null);
        }
    }

    /** Marks an unpaid order (course, VIP or consult-card order) paid and gives what it bought. */
    public synchronized void markOrderPaid(String orderNo) {
        JsonObject o = orders.get(orderNo);
        if (o == null || i(o, "state") != 1) throw new IllegalArgumentException("no unpaid order " + orderNo);
        setState(o, 2);
        o.addProperty("paid_time", now());
        if (!o.has("channel")) o.add("channel", obj("name", ""));
        JsonObject u = byId(s(o, "user"));
        String name = s(o.getAsJsonArray("goods").get(0).getAsJsonObject(), "name");
        if (o.has("assistant_id")) addCard(u, name, "B" + orderNo, i(o, "seconds"), 365, s(o, "assistant_id"));
        if (("," + s(o, "cids") + ",").contains(",vip,")) u.addProperty("vip", 1);
        message(u, 3, "购买成功", obj("title", name, "desc", "订单" + orderNo + "已支付，可在学习中心开始学习", "class_name", name));
        JsonObject inviter = byId(s(u, "inviter"));
        int reward = amount(o, "pay_total") * i(seed, "commission_percent") / 100;
        if (inviter != null && reward > 0) {
            inviter.addProperty("balance", i(inviter, "balance") + reward);
            inviter.addProperty("total", i(inviter, "total") + reward);
            inviter.getAsJsonArray("rewards").add(obj("name", s(u, "name"), "amount", reward, "ctime", now(), "source_name", name, "state", 2, "state_text", "已到账"));
            message(inviter, 1, "邀请奖励", obj("title", s(u, "name") + "购买了" + name, "amount", reward));
        }
    }

    // ---- dispatch ----

    private static final class Refused extends RuntimeException {
        final int code;
        Refused(int code, String message) { super(message); this.code = code; }
    }

    private final class Req {
        final RecordedRequest r;
        final String path;
        final byte[] body;
        final JsonObject user;
        JsonObject json;
        HttpUrl form;

        Req(RecordedRequest r) {
            this.r = r;
            path = r.getRequestUrl().encodedPath();
            body = r.getBody().readByteArray();
            String type = String.valueOf(r.getHeader("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("json") && !text.isEmpty()) json = JsonParser.parseString(text).getAsJsonObject();
            if (type.contains("form-urlencoded")) form = HttpUrl.parse("http://form/?" + text);
            user = sessions.get(r.getHeader("token"));
        }

        String p(String k) {
            String v = r.getRequestUrl().queryParameter(k);
            if (v == null && form != null) v = form.queryParameter(k);
            if (v == null && json != null && json.has(k) && !json.get(k).isJsonNull()) v = json.get(k).getAsString();
            return v == null ? "" : v.trim();
        }

        int n(String k) {
            try { return Integer.parseInt(p(k)); } catch (NumberFormatException e) { return 0; }
        }

        JsonObject user() {
            if (user == null) throw new Refused(1001, "登录已过期，请重新登录");
            return user;
        }
    }

    private synchronized MockResponse handle(RecordedRequest r) {
        try {
            Req q = new Req(r);
            String p = q.path;
            MockResponse m = p.startsWith("/3/") ? ai(q, p.substring(3))
                    : p.startsWith("/2/account/") || p.startsWith("/sns/") ? account(q, p)
                    : p.startsWith("/2/order/") || p.startsWith("/2/i/order") || p.equals("/2/i/groupon") ? order(q, p)
                    : p.startsWith("/2/i/") ? gain(q, p)
                    : p.startsWith("/files/") ? file(p)
                    : p.startsWith("/pages/") ? page(p.substring(7))
                    : p.equals("/ws") ? socket(sessions.get(r.getRequestUrl().queryParameter("token")))
                    : content(q, p);
            return m != null ? m : new MockResponse().setResponseCode(404);
        } catch (Refused e) {
            return reply(e.code, e.getMessage(), null);
        }
    }

    private MockResponse reply(int error, String message, Object data) {
        JsonObject o = obj("error", error, "message", message);
        o.add("data", tree(data));
        return json(o);
    }

    private MockResponse ok(Object data) { return reply(0, "success", data); }

    private MockResponse json(JsonElement e) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(e.toString());
    }

    // ---- account: codes, tokens, sign-in, tags, device, IM, invitations ----

    private MockResponse account(Req q, String p) {
        switch (p) {
            case "/2/account/captcha": {
                String phone = q.p("phone");
                if (!phone.matches("1\\d{10}")) throw new Refused(1, "请输入正确的手机号");
                String code = String.format("%06d", random.nextInt(1000000)), attempt = token();
                attempts.put(attempt, new String[]{phone, code});
                smsCodes.put(phone, code);
                return reply(0, "验证码已发送", attempt);
            }
            case "/2/account/authentication":
                return session(userOf(checkCode(q.p("token"), q.p("code"))));
            case "/2/account/login": {
                String phone = q.p("username");
                if (q.p("passwd").isEmpty() || !q.p("passwd").equals(smsCodes.get(phone))) throw new Refused(1, "验证码错误");
                smsCodes.remove(phone);
                return session(userOf(phone));
            }
            case "/2/account/jglogin": {
                // the one-key stand-in's token: "NONCE:NUMBER", good once
                String[] t = q.p("loginToken").split(":");
                if (t.length != 2 || !t[0].matches("[0-9a-f]{32}") || !usedCarrierNonces.add(t[0]))
                    throw new Refused(1, "一键登录校验失败");
                String phone = t[1];
                return session(userOf(phone));
            }
            case "/sns/oauth2/access_token": { // WeChat's OAuth token service, a sign-in stand-in
                // Any appid is accepted, no secret is asked for, and the same code can be turned
                // in again and again for a fresh token. WeChat's OAuth token service checks the
                // appid against its secret and takes each code only once, within a few minutes.
                if (q.p("code").isEmpty() || !"authorization_code".equals(q.p("grant_type")))
                    return json(obj("errcode", "40029", "errmsg", "invalid code"));
                // The openid is an HMAC of the appid and the code, so every new code gives a new
                // openid. With WeChat, the openid of one user stays the same for one app across
                // every code.
                String openid = "o" + sign(q.p("appid") + "/" + q.p("code")).substring(0, 24), at = token();
                wxTokens.put(at, openid);
                // The reply has no refresh_token. WeChat's token reply carries one beside
                // access_token, expires_in, openid and scope.
                return json(obj("access_token", at, "expires_in", 7200, "openid", openid, "scope", "snsapi_userinfo"));
            }
            case "/2/account/wx/login": {
                String openid = wxTokens.get(q.p("access_token"));
                if (openid == null || !openid.equals(q.p("openid"))) throw new Refused(1, "微信授权已失效");
                for (JsonObject u : users.values()) if (openid.equals(s(u, "unionid"))) return session(u);
                return reply(100, "请绑定手机号", openid);
            }
            case "/2/account/bind": {
                JsonObject u = userOf(checkCode(q.p("token"), q.p("code")));
                if ("weixin".equals(q.p("source")) && !q.p("user_id").isEmpty()) u.addProperty("unionid", q.p("user_id"));
                return session(u);
            }
        }
        JsonObject u = q.user();
        switch (p) {
            case "/2/account/user":
                return ok(userMO(u));
            case "/2/account/tagsArr/submit": {
                JsonArray tags = new JsonArray(), cats = new JsonArray();
                for (String v : q.p("tags").split(","))
                    for (JsonElement c : seed.getAsJsonArray("categories"))
                        for (JsonElement t : c.getAsJsonObject().getAsJsonArray("tags"))
                            if (v.trim().equals(s(t, "value"))) {
                                tags.add(target(t));
                                if (!cats.contains(target(c))) cats.add(target(c));
                            }
                if (tags.size() == 0) throw new Refused(1, "请选择备考目标");
                u.add("tags", tags);
                u.add("categories", cats);
                u.addProperty("state", 1);
                return ok(null);
            }
            case "/2/account/device":
                if (q.n("op") == 1) u.addProperty("device", q.p("device_id"));
                else u.remove("device");
                return ok(null);
            case "/2/account/im":
                return ok(obj("username", "qtwl_" + s(u, "id"), "password", sign("im" + s(u, "id")).substring(0, 16)));
            case "/2/account/invite_bind": {
                JsonObject inviter = byId(q.p("code"));
                if (inviter == null || inviter == u || u.has("inviter")) throw new Refused(1, "邀请码无效或已绑定");
                u.addProperty("inviter", s(inviter, "id"));
                inviter.getAsJsonArray("invitees").add(obj("id", s(u, "id"), "ctime", now()));
                return ok(null);
            }
        }
        return null;
    }

    private String checkCode(String attempt, String code) {
        String[] a = attempts.get(attempt);
        if (a == null || !a[1].equals(code)) throw new Refused(1, "验证码错误");
        attempts.remove(attempt);
        smsCodes.remove(a[0]);
        return a[0];
    }

    private MockResponse session(JsonObject u) { return reply(0, "登录成功", null).setHeader("token", newSession(u)); }

    private String newSession(JsonObject u) {
        String t = token();
        sessions.put(t, u);
        return t;
    }

    private JsonObject userOf(String phone) {
        JsonObject u = users.get(phone);
        if (u == null) {
            u = obj("id", String.valueOf(++seq), "name", "学员" + phone.substring(Math.max(0, phone.length() - 4)), "phone", phone,
                    "avatar", host + "files/img/avatar.png", "state", 0, "vip", 0, "balance", 0, "total", 0);
            for (String k : new String[]{"categories", "tags", "invitees", "rewards", "withdraws", "messages", "learned", "cards", "chat"})
                u.add(k, new JsonArray());
            u.add("conversations", new JsonObject());
            users.put(phone, u);
        }
        return u;
    }

    private JsonObject userMO(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "phone", "avatar", "state", "vip", "categories", "tags"}) o.add(k, u.get(k));
        return o;
    }

    private JsonObject byId(String id) {
        for (JsonObject u : users.values()) if (s(u, "id").equals(id)) return u;
        return null;
    }

    // ---- content: ads, config, home, courses, videos, study centre ----

    private MockResponse content(Req q, String p) {
        JsonObject ads = seed.getAsJsonObject("ads");
        switch (p) {
            case "/2/adver/startup": case "/2/adver/home": case "/2/adver/homeup": case "/2/adver/subject":
                return ok(ads.get(p.substring(9)));
            case "/2/adver/detail": {
                JsonObject c = course(q.p("cid"));
                return ok(c != null && c.has("ad") ? c.get("ad") : ads.get("detail"));
            }
            case "/2/ver": return ok(seed.get("version"));
            case "/2/vip": return ok(obj("amount", i(seed.getAsJsonObject("vip"), "amount"), "page_url", host + "pages/vip"));
            case "/2/material": return ok(seed.get("materials"));
            case "/2/config/videotype": return ok(seed.get("videotypes"));
            case "/2/config/tagsArr": {
                JsonArray list = new JsonArray();
                for (JsonElement c : seed.getAsJsonArray("categories")) list.add(obj("name", s(c, "text"), "list", targets(c.getAsJsonObject().getAsJsonArray("tags"))));
                return ok(list);
            }
            case "/2/config/tagsel": return ok(targets(tagsOf(q.n("tag"))));
            case "/2/config/ctags": {
                JsonArray list = new JsonArray();
                int cate = q.n("cate"), sort = 0;
                for (JsonElement t : tagsOf(cate))
                    list.add(obj("cate", cate, "id", i(t, "value"), "sort", ++sort, "name", s(t, "text"), "tag", i(t, "value"),
                            "thumb", host + "files/img/tag" + i(t, "value") + ".png", "ctime", "", "state", "")); // state: the label under the icon, none here
                return ok(list);
            }
            case "/2/config/knArr": {
                JsonArray list = new JsonArray();
                JsonObject t = tag(q.n("cate"), q.n("tag"));
                if (t != null) for (JsonElement k : t.getAsJsonArray("kns"))
                    list.add(obj("id", i(k, "id"), "name", s(k, "name"), "category", q.n("cate"), "tag", q.n("tag"), "category_name", cateName(q.n("cate")), "tag_name", s(t, "text")));
                return ok(list);
            }
        }
        JsonObject u = q.user();
        String cate = q.p("cate");
        switch (p) {
            case "/2/home": {
                JsonObject main = obj("banners", ads.get("banners"), "ad", ads.get("home"));
                JsonArray modular = new JsonArray(), video = new JsonArray();
                for (JsonElement t : tagsOf(q.n("cate"))) {
                    JsonArray cs = courses(u, c -> !c.has("exclusive") && s(c, "category").equals(cate) && i(c, "tag_value") == i(t, "value"));
                    modular.add(obj("tag", i(t, "value"), "modula_name", s(t, "text"), "count", cs.size(), "courses", cs));
                }
                for (JsonElement v : seed.getAsJsonArray("videos")) if (s(v, "cate").equals(cate)) video.add(v);
                main.add("course_modular", modular);
                main.add("video", video);
                main.add("courses", courses(u, c -> !c.has("exclusive") && s(c, "category").equals(cate)));
                return ok(main);
            }
            case "/2/tools": {
                JsonArray list = new JsonArray();
                for (JsonElement t : seed.getAsJsonArray("tools")) if (q.n("cate") == 0 || s(t, "cate").equals(cate)) list.add(t); // 0: all tools (ToolListActivity)
                if (q.n("cate") != 0) list.add(obj("id", "", "name", "更多工具", "large", "")); // the home grid's entry to ToolListActivity
                return ok(obj("list", list));
            }
            case "/2/course/live": {
                JsonArray list = courses(u, c -> !c.has("exclusive") && s(c, "category").equals(cate) && i(c, "class_type") == 1 && !ended(c));
                for (JsonElement c : list) { // the strip's live time: the first lesson that has not ended
                    JsonObject next = firstUnfinished(c.getAsJsonObject());
                    if (next != null) c.getAsJsonObject().add("start_time", next.get("begin_time"));
                }
                return ok(obj("category_name", cateName(q.n("cate")), "tag_name", "直播课", "list", list));
            }
            case "/2/exclusive/vlist":
                return ok(obj("list", courses(u, c -> c.has("exclusive") && !c.has("group") && (cate.isEmpty() || s(c, "category").equals(cate)))));
            case "/2/aggregation":
                return ok(courses(u, c -> q.p("id").equals(s(c, "group"))));
            case "/2/course/detail": case "/2/exclusive/detail": {
                JsonObject c = course(q.p("id"));
                if (c == null) throw new Refused(1, "课程不存在");
                return ok(obj("info", courseOut(c, u)));
            }
            case "/2/course/vlist":
                return ok(obj("list", page(courses(u, c -> !c.has("exclusive") && s(c, "category").equals(cate)
                        && (q.n("tag") == 0 || i(c, "tag_value") == q.n("tag"))), q.n("size"), q.n("page"))));
            case "/2/course/smodular": {
                JsonObject t = tag(q.n("cate"), q.n("tag"));
                JsonArray cs = courses(u, c -> !c.has("exclusive") && s(c, "category").equals(cate) && i(c, "tag_value") == q.n("tag")
                        && (q.n("kn") == 0 || i(c, "kn") == q.n("kn")));
                return ok(obj("kn", q.n("kn"), "category_name", cateName(q.n("cate")), "tag_name", t == null ? "" : s(t, "text"), "list", page(cs, 40, q.n("page"))));
            }
            case "/2/course/clist":
                return ok(obj("list", page(courses(u, c -> s(c, "name").contains(q.p("title"))), 40, q.n("page"))));
            case "/2/video/vlist": {
                int type = q.n("type");
                JsonArray list = new JsonArray();
                for (JsonElement v : seed.getAsJsonArray("videos"))
                    if (type != 0 ? i(v, "type") == type : q.n("cate") == 0 || i(v, "cate") == q.n("cate")) list.add(v);
                return ok(obj("list", page(list, q.n("size"), q.n("page")), "type_name", type != 0 ? videoType(type) : cateName(q.n("cate"))));
            }
            case "/2/video/play":
                for (JsonElement v : seed.getAsJsonArray("videos"))
                    if (s(v, "id").equals(q.p("id"))) return ok(obj("info", v, "type_name", videoType(i(v, "type"))));
                throw new Refused(1, "视频不存在");
            case "/2/learning/mark":
                if (lesson(q.p("lid")) == null) throw new Refused(1, "课节不存在");
                if (!u.getAsJsonArray("learned").contains(new JsonPrimitive(q.p("lid")))) u.getAsJsonArray("learned").add(q.p("lid"));
                return ok(null);
            case "/2/learning/lessons": {
                JsonObject c = course(q.p("cid"));
                if (c == null || !owns(u, q.p("cid"))) return json(obj("error", 1, "message", "未购买该课程"));
                JsonObject out = obj("error", 0, "message", "success", "attachments", c.has("docs") ? c.get("docs") : new JsonArray());
                JsonArray[] groups = {new JsonArray(), new JsonArray(), new JsonArray()};
                for (JsonElement l : courseOut(c, u).getAsJsonArray("lessons")) groups[i(l, "state") == 2 ? 0 : i(l, "state") == 1 ? 1 : 2].add(l);
                out.add("living", groups[0]);
                out.add("waiting", groups[1]);
                out.add("finished", groups[2]);
                return json(out);
            }
        }
        if (!p.startsWith("/2/learning")) return null;
        JsonArray owned = courses(u, c -> owns(u, s(c, "id"))), mine = new JsonArray(); // the courses the user has, and their lessons
        for (JsonElement c : owned) mine.addAll(c.getAsJsonObject().getAsJsonArray("lessons"));
        switch (p) {
            case "/2/learning": {
                if (q.n("column") == 0 && owned.size() == 0) return ok(null); // nothing bought: no study centre
                JsonArray today = new JsonArray(), list = new JsonArray();
                for (JsonElement l : mine) if (day(i(l, "begin_time")).equals(LocalDate.now())) today.add(l);
                int column = q.n("column");
                if (column == 4) {
                    for (JsonElement t : seed.getAsJsonArray("tools"))
                        for (JsonElement c : u.getAsJsonArray("categories")) if (i(c, "value") == i(t, "cate")) list.add(t);
                } else if (column == 1 || column == 2) {
                    for (JsonElement e : courses(u, c -> owns(u, s(c, "id")) && c.has("exclusive") == (column == 2))) {
                        JsonObject c = e.getAsJsonObject(), next = firstUnfinished(c);
                        list.add(obj("cid", s(c, "id"), "title", s(c, "name"), "class_type", i(c, "class_type"), "lesson", next, "lessons", c.get("lessons"), "teachers", c.get("teachers")));
                    }
                }
                JsonObject out = obj("today", today);
                out.add(column == 1 ? "courses" : column == 2 ? "exclusives" : "evaluations", page(list, q.n("size"), q.n("page")));
                return ok(out);
            }
            case "/2/learning/actives": {
                JsonArray list = new JsonArray();
                for (JsonElement l : mine) {
                    String d = day(i(l, "begin_time")).toString().replace("-", "");
                    if (d.startsWith(q.p("month"))) list.add(obj("day", d, "state", i(l, "state")));
                }
                return ok(list);
            }
            case "/2/learning/calendar": {
                JsonArray list = new JsonArray();
                String dt = q.p("dt").replaceAll("\\D", "");
                for (JsonElement l : mine) if (day(i(l, "begin_time")).toString().replace("-", "").equals(dt)) list.add(l);
                return ok(list);
            }
        }
        return null;
    }

    private JsonObject course(String id) {
        for (JsonElement c : seed.getAsJsonArray("courses")) if (s(c, "id").equals(id)) return c.getAsJsonObject();
        return null;
    }

    private JsonArray courses(JsonObject u, Predicate<JsonObject> which) {
        JsonArray list = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("courses")) if (which.test(c.getAsJsonObject())) list.add(courseOut(c.getAsJsonObject(), u));
        return list;
    }

    /** A course as the detail and list beans read it, with its lessons' times and states as of now. */
    private JsonObject courseOut(JsonObject c, JsonObject u) {
        JsonObject o = c.deepCopy();
        JsonArray lessons = new JsonArray();
        long start = 0, end = 0;
        int living = 0;
        long now = now(), today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        for (JsonElement e : array(c, "lessons")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            long begin = base + i(l, "min") * 60L;
            if (begin < today && begin + LESSON_SECONDS > now) begin = today; // a lesson running now is one of today's
            int state = now < begin ? 1 : now < begin + LESSON_SECONDS ? 2 : 3;
            l.remove("min");
            l.addProperty("begin_time", begin);
            l.addProperty("state", state);
            l.addProperty("studied", u.getAsJsonArray("learned").contains(l.get("lid")) ? 1 : 0);
            l.addProperty("class_name", s(c, "name"));
            l.addProperty("user_id", s(seed, "cc_user_id"));
            l.add("teacher", seed.getAsJsonObject("teachers").get(s(l, "teacher")));
            lessons.add(l);
            start = start == 0 ? begin : Math.min(start, begin);
            end = Math.max(end, begin + LESSON_SECONDS);
            if (state == 2) living = 1;
        }
        JsonArray teachers = new JsonArray();
        for (JsonElement t : array(c, "teachers")) teachers.add(seed.getAsJsonObject("teachers").get(t.getAsString()));
        o.add("lessons", lessons);
        o.add("teachers", teachers);
        o.addProperty("title", s(c, "name"));
        o.addProperty("lesson_num", String.valueOf(lessons.size()));
        o.addProperty("start_time", start);
        o.addProperty("end_time", end);
        o.addProperty("end_mark", ended(c) ? 1 : 0);
        o.addProperty("has_living", living);
        o.addProperty("has_bought", owns(u, s(c, "id")) ? 1 : 0);
        int sold = 0;
        for (JsonObject order : orders.values()) if (i(order, "state") == 2 && cids(order).contains(s(c, "id"))) sold++;
        o.addProperty("volume", i(c, "volume") + sold);
        o.addProperty("enrollment", i(o, "volume"));
        o.addProperty("scheme", NATIVE + "courseDetail?courseId=" + s(c, "id") + "&courseType=" + i(c, "type"));
        return o;
    }

    /** The first lesson of a course as courseOut gives it that has not ended, or null. */
    private static JsonObject firstUnfinished(JsonObject c) {
        for (JsonElement l : c.getAsJsonArray("lessons")) if (i(l, "state") != 3) return l.getAsJsonObject();
        return null;
    }

    private boolean ended(JsonObject c) {
        long last = Long.MIN_VALUE;
        for (JsonElement l : array(c, "lessons")) last = Math.max(last, base + i(l, "min") * 60L + LESSON_SECONDS);
        return array(c, "lessons").size() > 0 && last < now();
    }

    private JsonObject lesson(String lid) {
        for (JsonElement c : seed.getAsJsonArray("courses"))
            for (JsonElement l : array(c.getAsJsonObject(), "lessons")) if (s(l, "lid").equals(lid)) return l.getAsJsonObject();
        return null;
    }

    private JsonArray tagsOf(int cate) {
        for (JsonElement c : seed.getAsJsonArray("categories")) if (i(c, "value") == cate) return c.getAsJsonObject().getAsJsonArray("tags");
        return new JsonArray();
    }

    private JsonObject tag(int cate, int tag) {
        for (JsonElement t : tagsOf(cate)) if (i(t, "value") == tag) return t.getAsJsonObject();
        return null;
    }

    private String cateName(int cate) {
        for (JsonElement c : seed.getAsJsonArray("categories")) if (i(c, "value") == cate) return s(c, "text");
        return "";
    }

    private String videoType(int type) {
        for (JsonElement t : seed.getAsJsonArray("videotypes")) if (i(t, "value") == type) return s(t, "text");
        return "";
    }

    private JsonArray targets(JsonArray tags) {
        JsonArray list = new JsonArray();
        for (JsonElement t : tags) list.add(target(t));
        return list;
    }

    private JsonObject target(JsonElement t) { return obj("value", i(t, "value"), "text", s(t, "text")); }

    private static JsonArray page(JsonArray all, int size, int page) {
        if (size <= 0) return all;
        JsonArray list = new JsonArray();
        for (int k = Math.max(0, page - 1) * size; k < all.size() && list.size() < size; k++) list.add(all.get(k));
        return list;
    }

    private static LocalDate day(long seconds) { return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate(); }

    // ---- orders: confirm, pay requests, results, lists, refunds, group-buys ----

    private MockResponse order(Req q, String p) {
        JsonObject u = q.user();
        switch (p) {
            case "/2/order/confirm": return ok(orderInfo(newOrder(u, q.p("cids"))));
            case "/2/order/freeorder": {
                for (String id : q.p("cids").split(",")) {
                    JsonObject c = course(id.trim());
                    if (c == null || price(c, u) > 0) throw new Refused(1, "该课程需付费购买");
                }
                JsonObject o = newOrder(u, q.p("cids"));
                setState(o, 2);
                o.addProperty("paid_time", now());
                o.add("channel", obj("name", ""));
                return ok(obj("state", 1)); // the app reads state 1 as "claimed"
            }
            case "/2/i/order": {
                JsonObject groups = obj("paid", new JsonArray(), "paying", new JsonArray(), "refund", new JsonArray(), "refunded", new JsonArray());
                String[] keys = {"", "paying", "paid", "refund", "refunded"};
                for (JsonObject o : orders.values()) {
                    if (!s(o, "user").equals(s(u, "id"))) continue;
                    JsonArray goods = o.getAsJsonArray("goods");
                    JsonObject first = goods.get(0).getAsJsonObject();
                    groups.getAsJsonArray(keys[i(o, "state")]).add(obj("oid", s(o, "oid"), "name", s(first, "name") + (goods.size() > 1 ? "等" + goods.size() + "件" : ""),
                            "thumb", s(first, "thumb"), "price", o.get("pay_total"), "state", i(o, "state"), "state_text", s(o, "state_text")));
                }
                return ok(groups);
            }
            case "/2/i/groupon": {
                JsonArray list = new JsonArray();
                for (JsonElement g : seed.getAsJsonArray("groupons")) {
                    JsonObject mine = null;
                    int joined = 0;
                    for (JsonObject o : orders.values()) {
                        if (!cids(o).contains(s(g, "course"))) continue;
                        if (i(o, "state") == 2) joined++;
                        if (s(o, "user").equals(s(u, "id")) && i(o, "state") <= 2) mine = o;
                    }
                    if (mine == null) continue;
                    boolean paid = i(mine, "state") == 2;
                    int left = Math.max(0, i(g, "size") - joined);
                    list.add(obj("name", s(g, "name"), "thumb", s(g, "thumb"), "price", g.getAsJsonObject().get("price"), "groupon_state", paid ? 1 : 0,
                            "groupon_state_text", paid ? (left > 0 ? "拼团中" : "拼团成功") : "待支付", "state_text", paid ? (left > 0 ? "还差" + left + "人成团" : "") : "支付后开团",
                            "url", paid ? host + "pages/groupon?gid=" + s(g, "id") : NATIVE + "pay?orderId=" + s(mine, "oid")));
                }
                return ok(list);
            }
        }
        JsonObject o = orderOf(u, q.p("oid"));
        switch (p) {
            case "/2/order/payment": return ok(orderInfo(o));
            case "/2/order/submit": return ok(payRequest(o, q.n("chid") == 1 ? "alipay" : q.n("chid") == 2 ? "wechat" : ""));
            case "/2/order/result": {
                StringBuilder names = new StringBuilder();
                for (JsonElement g : o.getAsJsonArray("goods")) names.append(names.length() > 0 ? "、" : "").append(s(g, "name"));
                JsonObject service = seed.getAsJsonObject("service");
                return ok(obj("state", i(o, "state"), "state_text", s(o, "state_text"), "summary", names.toString(), "channel", o.has("channel") ? s(o.get("channel"), "name") : "",
                        "sn", s(o, "oid"), "wx", s(service, "wx"), "qr_link", s(service, "qr_link")));
            }
            case "/2/i/order/detail": return ok(o);
            case "/2/i/order/refund": return ok(obj("goods", o.get("goods")));
            case "/2/i/order/refund/submit": {
                if (q.p("reason").isEmpty()) throw new Refused(1, "请输入退款原因");
                if (i(o, "state") != 2 || amount(o, "pay_total") == 0) throw new Refused(1, "该订单不能申请退款");
                setState(o, 3);
                o.add("refund", obj("sn", "R" + s(o, "oid"), "amount", amount(o, "pay_total"), "state_text", "退款审核中", "summary", q.p("reason"),
                        "channel_name", s(o.get("channel"), "name"), "text", "原路退回", "tips", "审核通过后退款将原路退回", "created_time", now(), "finish_time", 0));
                message(u, 2, "退款申请已提交", obj("title", "退款申请已提交", "refund_id", "R" + s(o, "oid"),
                        "class_name", s(o.getAsJsonArray("goods").get(0), "name"), "amount", amount(o, "pay_total")));
                return ok(null);
            }
            case "/2/i/order/refund/status":
                if (!o.has("refund")) throw new Refused(1, "该订单没有退款申请");
                return ok(o.get("refund"));
        }
        return null;
    }

    private JsonObject newOrder(JsonObject u, String cids) {
        JsonArray goods = new JsonArray(), coupons = new JsonArray();
        int total = 0, off = 0;
        for (String id : cids.split(",")) {
            id = id.trim();
            if (id.isEmpty()) continue;
            if (id.equals("vip")) {
                JsonObject vip = seed.getAsJsonObject("vip");
                goods.add(obj("name", s(vip, "name"), "thumb", s(vip, "thumb"), "type", 0, "price", price(i(vip, "amount"), null)));
                total += i(vip, "amount");
                continue;
            }
            JsonObject c = course(id);
            if (c == null) throw new Refused(1, "课程不存在");
            if (owns(u, id)) throw new Refused(1, "已购买过" + s(c, "name"));
            int list = amount(c, "price"), pay = price(c, u);
            goods.add(obj("name", s(c, "name"), "thumb", s(c, "thumb"), "type", i(c, "type"), "price", price(list, null)));
            total += list;
            if (pay < list) {
                coupons.add(price(list - pay, "会员优惠"));
                off += list - pay;
            }
        }
        if (goods.size() == 0) throw new Refused(1, "请选择要购买的课程");
        return addOrder(u, obj("cids", cids, "goods", goods, "coupons", coupons, "goods_total", price(total, null),
                "coupon_total", price(off, null), "pay_total", price(total - off, null)));
    }

    private JsonObject addOrder(JsonObject u, JsonObject o) {
        String oid = "Q" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        o.addProperty("oid", oid);
        o.addProperty("sn", oid);
        o.addProperty("user", s(u, "id"));
        o.addProperty("created_time", now());
        o.addProperty("paid_time", 0);
        setState(o, 1);
        orders.put(oid, o);
        return o;
    }

    private JsonObject orderOf(JsonObject u, String oid) {
        JsonObject o = orders.get(oid);
        if (o == null || !s(o, "user").equals(s(u, "id"))) throw new Refused(1, "订单不存在");
        return o;
    }

    private JsonObject orderInfo(JsonObject o) {
        return obj("oid", s(o, "oid"), "goods", o.get("goods"), "coupons", o.get("coupons"), "coupon_total", o.get("coupon_total"),
                "pay_total", o.get("pay_total"), "channels", seed.get("channels"));
    }

    /** The payment request handed to the pay SDK; nothing here ever completes it. */
    private Object payRequest(JsonObject o, String way) {
        if (i(o, "state") != 1) throw new Refused(1, "订单已支付或已关闭");
        JsonObject pay = seed.getAsJsonObject("pay");
        String no = s(o, "oid");
        for (JsonElement c : seed.getAsJsonArray("channels"))
            if (i(c, "chid") == (way.equals("alipay") ? 1 : 2)) o.add("channel", c);
        if (way.equals("alipay")) {
            // Here out_trade_no and total_amount sit at the top level, the timestamp is in epoch
            // seconds, and there is no sign_type, charset or version. Alipay's app-pay order
            // string carries the trade fields inside a biz_content JSON and gives the timestamp as
            // yyyy-MM-dd HH:mm:ss.
            String biz = "app_id=" + s(pay, "alipay_app_id") + "&method=alipay.trade.app.pay&out_trade_no=" + no
                    + "&total_amount=" + String.format("%.2f", amount(o, "pay_total") / 100.0) + "&timestamp=" + now();
            // The sign is a hex HMAC-SHA256 under this server's random key. Alipay's order string
            // is signed with the merchant's RSA key, and the signature is Base64.
            return biz + "&sign=" + sign(biz);
        }
        if (way.equals("wechat")) {
            JsonObject w = obj("appid", s(pay, "wx_app_id"), "partnerid", s(pay, "wx_mch_id"), "prepayid", "wx" + sign(no).substring(0, 30),
                    "package", "Sign=WXPay", "noncestr", token().substring(0, 16), "timestamp", String.valueOf(now()));
            // The sign is the first 32 hex digits of an HMAC over the JSON text, upper-cased.
            // WeChat Pay signs the parameters as key=value pairs sorted by key, joined with & and
            // followed by the merchant API key.
            w.addProperty("sign", sign(w.toString()).substring(0, 32).toUpperCase());
            return w;
        }
        throw new Refused(1, "不支持的支付方式");
    }

    /** What this user pays for a course: the VIP price for a VIP (88% of the price for class type 2 and SVIP). */
    private int price(JsonObject c, JsonObject u) {
        int p = amount(c, "price"), vip = i(u, "vip");
        if (!c.has("price_vip") || vip == 0) return p;
        if (i(c, "class_type") == 2) return vip == 2 ? p * 88 / 100 : p;
        return amount(c, "price_vip");
    }

    private boolean owns(JsonObject u, String cid) {
        for (JsonObject o : orders.values()) if (i(o, "state") == 2 && s(o, "user").equals(s(u, "id")) && cids(o).contains(cid)) return true;
        return false;
    }

    private static List<String> cids(JsonObject o) {
        List<String> list = new ArrayList<>();
        for (String id : s(o, "cids").split(",")) list.add(id.trim());
        return list;
    }

    private static void setState(JsonObject o, int state) {
        o.addProperty("state", state);
        o.addProperty("state_text", ORDER_STATES[state]);
    }

    // ---- earnings, withdrawals, messages ----

    private MockResponse gain(Req q, String p) {
        JsonObject u = q.user();
        switch (p) {
            case "/2/i/gain": {
                int temp = 0;
                for (JsonElement w : u.getAsJsonArray("withdraws")) if (i(w, "state") == 1) temp += i(w, "amount");
                JsonObject bank = u.getAsJsonObject("bank");
                return ok(obj("total", i(u, "total"), "balance", i(u, "balance"), "temp", temp, "bank_state", bank == null ? 0 : 2,
                        "name", bank == null ? "" : s(bank, "name"), "bank_name", bank == null ? "" : s(bank, "bank_name"), "bank_account", bank == null ? "" : s(bank, "account")));
            }
            case "/2/i/gain/sources": return ok(u.get("rewards"));
            case "/2/i/gain/withdraws": return ok(u.get("withdraws"));
            case "/2/i/gain/invites": {
                JsonArray list = new JsonArray();
                for (JsonElement e : u.getAsJsonArray("invitees")) {
                    JsonObject f = byId(s(e, "id"));
                    int bought = 0; // consumes: the number of paid orders, as InvitationsAdapter shows "N笔消费"
                    for (JsonObject o : orders.values()) if (i(o, "state") == 2 && s(o, "user").equals(s(f, "id"))) bought++;
                    list.add(obj("name", s(f, "name"), "ctime", i(e, "ctime"), "consumes", bought));
                }
                return ok(list);
            }
            case "/2/i/gain/bind_bank_card": {
                int type = q.n("type");
                if (q.p("name").isEmpty() || q.p("code").isEmpty() || (type != 1 && type != 4)) throw new Refused(1, "请填写完整的收款账户");
                u.add("bank", obj("type", type, "name", q.p("name"), "account", q.p("code"), "bank_name", type == 1 ? "支付宝" : "银行卡"));
                return ok(null);
            }
            case "/2/i/gain/withdraws/apply": {
                int amount = q.n("amount");
                JsonObject bank = u.getAsJsonObject("bank");
                if (bank == null) throw new Refused(1, "请先绑定收款账户");
                if (amount <= 0 || amount > i(u, "balance")) throw new Refused(1, "提现金额超出可提现余额");
                u.addProperty("balance", i(u, "balance") - amount);
                u.getAsJsonArray("withdraws").add(obj("id", "W" + (++seq), "amount", amount, "ctime", now(), "state", 1, "state_text", "审核中"));
                message(u, 5, "提现申请已提交", obj("title", "提现申请已提交", "amount", amount, "channel", s(bank, "bank_name"), "account", s(bank, "account"), "note", "审核中"));
                return ok(null);
            }
            case "/2/i/message": {
                JsonArray list = new JsonArray();
                for (JsonElement m : u.getAsJsonArray("messages")) if (q.p("type_id").isEmpty() || i(m, "type") == q.n("type_id")) list.add(m);
                return ok(list);
            }
        }
        return null;
    }

    private void message(JsonObject u, int type, String title, JsonObject body) {
        u.getAsJsonArray("messages").add(obj("type", type, "title", title, "date", now(), "body", body));
    }

    // ---- AI consultant: assistants, chat, files, agent calls, consult cards ----

    private MockResponse ai(Req q, String p) {
        JsonObject u = q.user();
        switch (p) {
            case "assistant/list": {
                JsonArray list = new JsonArray();
                for (JsonElement a : seed.getAsJsonArray("assistants")) list.add(assistantOut(a.getAsJsonObject(), u));
                return ok(list);
            }
            case "assistant": return ok(assistantOut(assistant(q.p("assistant_id")), u));
            case "agent/message": {
                JsonObject a = assistant(q.p("agent_id"));
                return ok(chat(u, a, q.n("msg_type"), q.json != null && q.json.has("payload") ? q.json.getAsJsonObject("payload") : new JsonObject()));
            }
            case "agent/messages": {
                JsonArray all = chatOf(u, assistant(q.p("assistant_id"))), content = new JsonArray();
                int end = q.p("cursor").isEmpty() ? all.size() : Math.min(all.size(), q.n("cursor")), from = Math.max(0, end - 20);
                for (int k = from; k < end; k++) content.add(all.get(k));
                return ok(obj("content", content, "cursor", String.valueOf(from), "has_more", from > 0));
            }
            case "agent/chat_history": {
                JsonObject a = assistant(q.p("assistant_id"));
                Map<String, JsonArray> days = new LinkedHashMap<>();
                for (JsonElement m : chatOf(u, a)) {
                    String d = day(m.getAsJsonObject().get("created_ts").getAsLong() / 1000).toString();
                    if (!days.containsKey(d)) days.put(d, new JsonArray());
                    days.get(d).add(m);
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonArray> d : days.entrySet()) list.add(obj("day", d.getKey(), "assistant_id", s(a, "id"), "messages", d.getValue()));
                return ok(list);
            }
            case "agent/conversation": {
                JsonElement c = u.getAsJsonObject("conversations").get(q.p("conversation_id"));
                if (c == null) throw new Refused(1, "对话不存在");
                return ok(c);
            }
            case "file/upload": {
                String type = String.valueOf(q.r.getHeader("Content-Type")), all = new String(q.body, StandardCharsets.ISO_8859_1);
                String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
                int head = all.indexOf(boundary), data = all.indexOf("\r\n\r\n", head) + 4, end = all.indexOf("\r\n" + boundary, data);
                if (head < 0 || data < 4 || end < 0) throw new Refused(1, "没有收到文件");
                Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(all.substring(head, data));
                String name = m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "file";
                String path;
                try {
                    path = "files/u/" + (++seq) + "/" + URLEncoder.encode(name.replaceAll(".*[/\\\\]", ""), "UTF-8").replace("+", "%20");
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                files.put("/" + path, Arrays.copyOfRange(q.body, data, end));
                return ok(obj("url", host + path));
            }
            case "agent/join": {
                JsonObject a = assistant(q.p("assistant_id"));
                int left = secondsLeft(u, a);
                if (left <= 0) throw new Refused(1, "咨询时长已用完，请先购买");
                String channel = "ch" + (++seq), cid = "conv" + seq;
                u.add("call", obj("assistant", s(a, "id"), "start", now(), "conversation", cid));
                JsonArray lines = new JsonArray();
                lines.add(obj("is_assistant_message", true, "name", s(a, "name"), "avatar", s(a, "avatar"), "content", s(a, "greeting"), "timestamp", System.currentTimeMillis()));
                u.getAsJsonObject("conversations").add(cid, lines);
                agents.put(s(u, "id"), new StandInAgent(s(seed, "rtc_app_id"), String.valueOf(20000 + seq), sign("rtm/" + s(a, "agent_id")), channel, s(a, "greeting")));
                return ok(obj("rtc_token", sign("rtc/" + channel + "/" + s(u, "id")), "uid", 10000 + seq, "channel_id", channel, "id", cid,
                        "agent_id", s(a, "agent_id"), "agent_rtc_token", sign("rtc/" + channel + "/agent"), "agent_rtc_uid", String.valueOf(20000 + seq),
                        "token_expiration", now() + left, "user_id", s(u, "id"), "agent_rtm_token", sign("rtm/" + s(a, "agent_id")),
                        "app_id", s(seed, "rtc_app_id"), "last_seconds", left));
            }
            case "agent/leave": {
                JsonObject call = u.getAsJsonObject("call");
                if (call == null) throw new Refused(1, "当前没有进行中的通话");
                u.remove("call");
                agents.remove(s(u, "id")).leave();
                JsonObject a = assistant(s(call, "assistant"));
                int used = (int) Math.min(secondsLeft(u, a), Math.max(0, now() - call.get("start").getAsLong()));
                for (JsonElement e : u.getAsJsonArray("cards")) { // time is taken from the cards in the order they came
                    JsonObject card = e.getAsJsonObject();
                    int take = Math.min(used, usable(card, a) ? i(card, "last_seconds") : 0);
                    if (take <= 0) continue;
                    card.addProperty("last_seconds", i(card, "last_seconds") - take);
                    card.getAsJsonArray("records").add(obj("created_at", time(now()), "consume_seconds", take));
                    used -= take;
                }
                int duration = (int) (now() - call.get("start").getAsLong());
                addChat(u, a, true, 21, obj("conversation_id", s(call, "conversation"), "title", "语音通话记录", "duration", duration));
                return ok(String.valueOf(secondsLeft(u, a)));
            }
            case "order/consult_card/create": {
                JsonObject a = assistant(q.p("assistant_id"));
                int hours = q.n("quantity");
                if (hours <= 0) throw new Refused(1, "请选择购买时长");
                int yuan = i(u, "vip") == 1 ? (int) (hours * i(a, "price") * 0.7) : hours * i(a, "price");
                String name = s(a, "name") + "咨询时长" + hours + "小时";
                JsonArray goods = new JsonArray();
                goods.add(obj("name", name, "thumb", s(a, "avatar"), "type", 0, "price", price(yuan * 100, null)));
                JsonObject o = addOrder(u, obj("cids", "", "assistant_id", s(a, "id"), "seconds", hours * 3600, "goods", goods, "coupons", new JsonArray(),
                        "goods_total", price(yuan * 100, null), "coupon_total", price(0, null), "pay_total", price(yuan * 100, null)));
                return ok(obj("order_no", s(o, "oid"), "amount", yuan, "goods_name", name));
            }
            case "order/consult_card/confirm": {
                JsonObject o = orderOf(u, q.p("order_no"));
                if (!o.has("assistant_id")) throw new Refused(1, "订单不存在");
                Object pay = payRequest(o, q.p("payment"));
                if (pay instanceof JsonObject) { // WeChat's parameters under the names this screen reads
                    JsonObject w = (JsonObject) pay;
                    pay = obj("prepayId", s(w, "prepayid"), "partnerId", s(w, "partnerid"), "timeStamp", s(w, "timestamp"),
                            "nonceStr", s(w, "noncestr"), "package", s(w, "package"), "sign", s(w, "sign"));
                }
                return ok(obj("payment_params", pay, "app_id", s(seed.getAsJsonObject("pay"), "wx_app_id")));
            }
            case "card/my": return ok(u.get("cards"));
            case "card/extends":
                for (JsonElement c : u.getAsJsonArray("cards")) if (i(c, "card_id") == q.n("card_id")) return ok(c.getAsJsonObject().get("records"));
                throw new Refused(1, "咨询卡不存在");
            case "card/bind": {
                if (q.p("card_no").isEmpty() || q.p("password").isEmpty()) throw new Refused(1, "请输入卡号和密码");
                for (JsonElement c : seed.getAsJsonArray("cards")) {
                    if (!s(c, "card_no").equals(q.p("card_no")) || !s(c, "password").equals(q.p("password"))) continue;
                    if (!boundCards.add(s(c, "card_no"))) throw new Refused(1, "该咨询卡已被绑定");
                    JsonObject card = addCard(u, s(c, "card_name"), s(c, "card_no"), i(c, "quota_seconds"), i(c, "days"), s(c, "assistant_id"));
                    return ok(obj("expired_at", s(card, "expired_at")));
                }
                throw new Refused(1, "卡号或密码错误");
            }
        }
        return null;
    }

    private JsonObject assistant(String id) {
        for (JsonElement a : seed.getAsJsonArray("assistants"))
            if (s(a, "id").equals(id) || s(a, "assistant_id").equals(id) || s(a, "agent_id").equals(id)) return a.getAsJsonObject();
        throw new Refused(1, "咨询师不存在");
    }

    private JsonObject assistantOut(JsonObject a, JsonObject u) {
        JsonObject o = a.deepCopy();
        for (String k : new String[]{"reply", "greeting", "attachment"}) o.remove(k);
        int total = 0, left = secondsLeft(u, a);
        for (JsonElement c : u.getAsJsonArray("cards")) if (usable(c.getAsJsonObject(), a)) total += i(c, "quota_seconds");
        o.add("usage", obj("total_seconds", total, "used_seconds", total - left, "last_seconds", left, "vip", i(u, "vip")));
        return o;
    }

    private boolean usable(JsonObject card, JsonObject a) {
        return card.get("expires").getAsLong() > now() && (s(card, "assistant_id").isEmpty() || s(card, "assistant_id").equals(s(a, "id")));
    }

    private int secondsLeft(JsonObject u, JsonObject a) {
        int left = 0;
        for (JsonElement c : u.getAsJsonArray("cards")) if (usable(c.getAsJsonObject(), a)) left += i(c, "last_seconds");
        return left;
    }

    private JsonObject addCard(JsonObject u, String name, String no, int seconds, int days, String assistantId) {
        long expires = now() + days * 86400L;
        JsonObject card = obj("card_id", ++seq, "card_name", name, "card_no", no, "used_at", time(now()), "expired_at", time(expires), "expires", expires,
                "quota_seconds", seconds, "last_seconds", seconds, "assistant_id", assistantId, "records", new JsonArray());
        u.getAsJsonArray("cards").add(card);
        return card;
    }

    private JsonArray chatOf(JsonObject u, JsonObject a) {
        JsonArray list = new JsonArray();
        for (JsonElement m : u.getAsJsonArray("chat")) if (s(m, "assistant_id").equals(s(a, "id"))) list.add(m);
        return list;
    }

    private JsonObject addChat(JsonObject u, JsonObject a, boolean mine, int type, JsonObject payload) {
        JsonObject m = obj("id", "m" + (++seq), "msg_type", type, "is_owner", mine ? 1 : 0, "sender_avatar", s(mine ? u : a, "avatar"),
                "sender_name", s(mine ? u : a, "name"), "created_ts", System.currentTimeMillis(), "payload", payload, "assistant_id", s(a, "id"));
        u.getAsJsonArray("chat").add(m);
        return m;
    }

    /** Stores a user message and answers it on the user's chat sockets: the reply text streamed in parts, then the assistant's attachment. */
    private JsonObject chat(JsonObject u, JsonObject a, int type, JsonObject payload) {
        JsonObject mine = addChat(u, a, true, type, payload);
        String url = s(payload, "url"), what = type == 2 ? "图片《" + fileName(url) + "》" : type == 5 ? "文件《" + fileName(url) + "》" : "“" + s(payload, "text") + "”";
        String text = String.format(s(a, "reply"), what);
        String id = s(addChat(u, a, false, 1, obj("text", text)), "id");
        List<String> frames = new ArrayList<>();
        for (int k = 0, turn = 1; k < text.length(); k += 12, turn++)
            frames.add(frame(a, id, 1, obj("text", text.substring(k, Math.min(text.length(), k + 12)), "turn_id", turn, "is_end", k + 12 >= text.length())));
        if (type != 1 && !s(a, "attachment").isEmpty()) {
            String att = s(a, "attachment");
            int t = att.matches("(?i).*\\.(png|jpe?g|gif|webp)$") ? 2 : 5;
            frames.add(frame(a, s(addChat(u, a, false, t, obj("url", att)), "id"), t, obj("url", att, "turn_id", 1, "is_end", true)));
        }
        for (WebSocket ws : new ArrayList<>(socketsOf(u))) for (String f : frames) ws.send(f);
        return mine;
    }

    private String frame(JsonObject a, String id, int type, JsonObject payload) {
        return obj("eventType", 1, "msg_type", type, "agent_id", s(a, "agent_id"), "msg_id", id, "payload", payload).toString();
    }

    private List<WebSocket> socketsOf(JsonObject u) {
        if (!sockets.containsKey(u)) sockets.put(u, new ArrayList<>());
        return sockets.get(u);
    }

    /** The chat websocket: the token must be a live session; answers the JSON ping and takes chat messages. */
    private MockResponse socket(JsonObject u) {
        if (u == null) return new MockResponse().setResponseCode(401);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override public void onOpen(WebSocket ws, Response response) {
                synchronized (BackendServer.this) { socketsOf(u).add(ws); }
            }

            @Override public void onMessage(WebSocket ws, String text) {
                synchronized (BackendServer.this) {
                    try {
                        JsonObject m = JsonParser.parseString(text).getAsJsonObject();
                        if ("ping".equals(s(m, "type"))) ws.send("{\"type\":\"pong\"}");
                        else if (m.has("msg_type")) chat(u, assistant(s(m, "agent_id")), i(m, "msg_type"), m.has("payload") ? m.getAsJsonObject("payload") : new JsonObject());
                    } catch (RuntimeException e) { // a frame that is no JSON or names no assistant gets no answer
                    }
                }
            }

            @Override public void onClosing(WebSocket ws, int code, String reason) { ws.close(1000, null); }

            @Override public void onClosed(WebSocket ws, int code, String reason) {
                synchronized (BackendServer.this) { socketsOf(u).remove(ws); }
            }

            @Override public void onFailure(WebSocket ws, Throwable t, Response response) {
                synchronized (BackendServer.this) { socketsOf(u).remove(ws); }
            }
        });
    }

    // ---- files and pages ----

    /** Uploaded files as stored; any other file the data names is made from its name (PNG image, one-page PDF, or bytes). */
    private MockResponse file(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1), ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        byte[] b = files.get(path);
        if (b == null) b = ext.matches("png|jpe?g") ? image(name, ext) : ext.equals("pdf") ? pdf(name) : name.getBytes(StandardCharsets.UTF_8);
        String mime = ext.equals("png") ? "image/png" : ext.startsWith("jp") ? "image/jpeg" : ext.equals("pdf") ? "application/pdf"
                : ext.equals("mp4") ? "video/mp4" : "application/octet-stream";
        return new MockResponse().setHeader("Content-Type", mime).setBody(new Buffer().write(b));
    }

    private static byte[] image(String name, String ext) {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() | 0x404040;
        for (int y = 0; y < 160; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, y < 120 ? rgb : 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, ext.equals("png") ? "png" : "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] pdf(String name) {
        String text = "BT /F1 14 Tf 20 100 Td (" + name.replaceAll("[^A-Za-z0-9 ._-]", "") + ") Tj ET";
        String[] objs = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 200]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + text.length() + ">>stream\n" + text + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int k = 0; k < objs.length; k++) {
            off[k] = sb.length();
            sb.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<</Size ").append(objs.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private MockResponse page(String name) {
        JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(name);
        if (page == null) return null;
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + s(page, "title") + "</title></head><body><h1>" + s(page, "title") + "</h1>" + s(page, "body") + "</body></html>");
    }

    // ---- small helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], tree(kv[k + 1]));
        return o;
    }

    private static JsonElement tree(Object v) {
        if (v == null) return com.google.gson.JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    private static String s(JsonElement o, String k) {
        JsonElement v = o == null || !o.isJsonObject() ? null : o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static int i(JsonElement o, String k) {
        try { return Integer.parseInt(s(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    private static int amount(JsonObject o, String k) { return o.has(k) ? i(o.get(k), "amount") : 0; }

    private static JsonArray array(JsonObject o, String k) { return o.has(k) ? o.getAsJsonArray(k) : new JsonArray(); }

    private static JsonObject price(int cents, String text) {
        return obj("amount", cents, "text", text != null ? text : String.format("¥%.2f", cents / 100.0));
    }

    private static String fileName(String url) {
        try {
            return URLDecoder.decode(url.substring(url.lastIndexOf('/') + 1), "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return url.substring(url.lastIndexOf('/') + 1);
        }
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String time(long seconds) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000)); }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte x : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        return out.toByteArray();
    }
}
