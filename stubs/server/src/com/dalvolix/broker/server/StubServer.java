/*
 * Stand-in for the app's back end, which can't be had here. One in-memory HTTP server answers the
 * three hosts the app calls (ApiUrl.BASE_URL through HttpManager; BASE_URL_OA and
 * BASE_URL_DECORATION through Retrofit, whose interceptor swaps only the host) and takes the image
 * uploads. The app is pointed at it by the system property broker.server (see BuildConfig).
 *
 * Data starts from seed.json (tables of records) and lives in memory. Each path is one entry of
 * `paths`; each part adds its own paths and seed tables in its own class (OaApprovalPaths...). A handler returns the reply's data; the envelope
 * {"code": "200", "msg", "data"} is added here, and "401" is the reply for a missing or unknown token.
 *
 * Start (README): mvn -q test-compile exec:java -Dexec.mainClass=com.dalvolix.broker.server.StubServer
 *   -Dexec.classpathScope=test -Dbroker.port=8080
 */
package com.dalvolix.broker.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.netease.nimlib.sdk.NimServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class StubServer {

    public static final String OK = "200", FAIL = "400", TOKEN_LOST = "401";
    public static final int PAGE_SIZE = 10;

    /** Handles one path: returns the reply's data (null for none) or throws Fail. */
    public interface Handler {
        Object handle(Call c);
    }

    /** A failure reply: the app shows msg. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this(FAIL, msg);
        }
    }

    /** One request: query and JSON body fields in p, the signed-in user (null if none). */
    public static class Call {
        public final JsonObject p;
        public final JsonObject user;
        public final String host;

        Call(JsonObject p, JsonObject user, String host) {
            this.p = p;
            this.user = user;
            this.host = host;
        }

        /** A parameter as text, null when absent. */
        public String str(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int num(String key, int dflt) {
            String s = str(key);
            return s == null || s.isEmpty() ? dflt : Integer.parseInt(s);
        }
    }

    /** path -> handler; a key "host/path" (e.g. "localhost/api/...") wins over the bare path. */
    public final Map<String, Handler> paths = new HashMap<>();
    /** Paths answered without a token. */
    public final Set<String> open = new HashSet<>();
    /** table name -> records. */
    public final Map<String, List<JsonObject>> tables;
    /** token -> user id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** tel -> the last verify code "sent" by text message. */
    public final Map<String, String> sentCodes = new HashMap<>();
    /** Uploaded files by path, served back by GET. */
    final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private HttpServer http;

    public StubServer() {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        tables = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<JsonObject>>>() {}.getType());
        // Seeded passwords are plain; the app sends MD5 hex, so they are kept as that.
        for (JsonObject u : table("users")) u.addProperty("password", md5(u.get("password").getAsString()));
        common();
        im();
        OaApprovalPaths.add(this);
        OaWorkPaths.add(this);
        OaContactPaths.add(this);
        EstateHousePaths.add(this);
        EstateProjectPaths.add(this);
        DecorationPaths.add(this);
        ChatPaths.add(this);
        seedPictures();
    }

    /** The pictures that the seed names (keys such as "house/1.png") are files, served as uploads are: picture.png each. */
    private void seedPictures() {
        byte[] png;
        try {
            png = read(StubServer.class.getResourceAsStream("picture.png"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?<![\\w/.:-])\\w[\\w/.-]*\\.(png|jpg|jpeg)").matcher(new Gson().toJson(tables));
        while (m.find()) files.put("/" + m.group(), png);
    }

    /** The address at which this server serves a stored file (an upload or a seeded picture); full URLs pass unchanged. */
    public String fileUrl(String key) {
        return key.startsWith("http") ? key : "http://127.0.0.1:" + http.getAddress().getPort() + "/" + key;
    }

    /** Adds the tables of a seed file beside this class (a part's own records). */
    public void seed(String resource) {
        Map<String, List<JsonObject>> more = new Gson().fromJson(new InputStreamReader(
                StubServer.class.getResourceAsStream(resource), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<JsonObject>>>() {}.getType());
        for (Map.Entry<String, List<JsonObject>> t : more.entrySet()) table(t.getKey()).addAll(t.getValue());
    }

    // ---------------------------------------------------------------- account and common paths

    private void common() {
        open.add("/api/Common/SendVerifyCode");
        paths.put("/api/Common/SendVerifyCode", c -> {
            String tel = c.str("tel");
            if (find("users", "tel", tel) == null) throw new Fail("该手机号未注册");
            sentCodes.put(tel, String.format("%06d", random.nextInt(1000000)));
            System.out.println("verify code for " + tel + ": " + sentCodes.get(tel));
            return null;
        });
        open.add("/api/Common/Login");
        paths.put("/api/Common/Login", c -> {
            JsonObject u = find("users", "account", c.str("account"));
            if (u == null || !u.get("password").getAsString().equalsIgnoreCase(c.str("password")))
                throw new Fail("账号或密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, u.get("id").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("token", token);
            info.add("imId", u.get("imId"));
            info.add("imToken", u.get("imToken"));
            return info;
        });
        open.add("/api/Common/ForgetPassword");
        paths.put("/api/Common/ForgetPassword", c -> {
            String tel = c.str("tel");
            JsonObject u = find("users", "tel", tel);
            if (u == null || c.str("vcode") == null || !c.str("vcode").equals(sentCodes.get(tel)))
                throw new Fail("验证码错误");
            sentCodes.remove(tel);
            u.addProperty("password", c.str("newPassword"));
            return null;
        });
        paths.put("/api/Common/RevisePassword", c -> {
            if (!c.user.get("password").getAsString().equalsIgnoreCase(c.str("oldPassword")))
                throw new Fail("旧密码错误");
            c.user.addProperty("password", c.str("newPassword"));
            return null;
        });
        Handler profile = c -> view(c.user);
        paths.put("/api/Common/GetProfile", profile);
        paths.put("/api/Common/GetUserInfo", profile);
        paths.put("/api/Common/UpdateProfile", c -> {
            String[] keys = {null, "headIcon", "nickName", "signature", null, "centerAreaIds"};
            int key = c.num("key", 0);
            if (key <= 0 || key >= keys.length || keys[key] == null) throw new Fail("不支持的修改项");
            String value = c.str("value");
            c.user.addProperty(keys[key], value);
            if (key == 5) {
                StringBuilder names = new StringBuilder();
                // the business circles of GetMyAreas, under their districts
                for (String code : value.split(","))
                    for (JsonObject district : table("estateAreas"))
                        for (JsonElement circle : district.getAsJsonArray("items"))
                            if (circle.getAsJsonObject().get("code").getAsString().equals(code))
                                names.append(names.length() > 0 ? "," : "").append(circle.getAsJsonObject().get("name").getAsString());
                c.user.addProperty("centerAreaName", names.toString());
            }
            return null;
        });
        paths.put("/api/Common/UpdateUserInfo", c -> {
            if (c.str("realName") == null || c.str("realName").isEmpty()) throw new Fail("请输入姓名");
            for (String k : new String[]{"headIcon", "realName", "gender", "email", "telephone", "oicq", "weChat", "signature"})
                if (c.p.has(k)) c.user.add(k, c.p.get(k));
            NimServer.updateUser(c.user.get("imId").getAsString(), c.user.get("realName").getAsString(), c.user.get("headIcon").getAsString());
            return null;
        });
        // the hidden number that callers see, bound to the mobile or to the landline
        paths.put("/api/Common/GetSecretNumber", c -> {
            if (!c.user.has("xMobile")) throw new Fail("未开通隐号");
            JsonObject n = new JsonObject();
            n.add("xMobile", c.user.get("xMobile"));
            n.add("mobile", c.user.get("tel"));
            n.add("telePhone", c.user.get("landline"));
            n.add("bindMobile", c.user.get("bindMobile"));
            return n;
        });
        paths.put("/api/Common/SetSecretNumber", c -> {
            if (!c.user.has("xMobile")) throw new Fail("未开通隐号");
            boolean onMobile = c.user.get("bindMobile").equals(c.user.get("tel"));
            c.user.add("bindMobile", c.user.get(onMobile ? "landline" : "tel"));
            return null;
        });
        Handler authorize = c -> find("roles", "id", c.user.get("roleId").getAsString());
        paths.put("/api/Center/GetAuthorize", authorize);
        paths.put("/api/Common/GetApplicationAuthorize", authorize);
        open.add("/api/Main/GetVersion");
        paths.put("/api/Main/GetVersion", c -> {
            JsonObject latest = null;
            for (JsonObject v : where("versions", "client", c.str("client")))
                if (latest == null || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) latest = v;
            return latest != null && latest.get("versionCode").getAsInt() > c.num("curVersion", 0) ? latest : null;
        });
        paths.put("/api/Main/GetBanner", c -> {
            String app = c.str("applicationId");
            return app == null ? table("banners") : where("banners", "applicationId", app);
        });
        paths.put("/api/Main/GetArticleCateList", c -> table("articleTypes"));
        paths.put("/api/Main/GetArticleList", c -> {
            String type = c.str("categoryId");
            return page(type == null || type.isEmpty() ? table("articles") : where("articles", "categoryId", type), c);
        });
        // system notices of the signed-in user, newest first
        paths.put("/api/Common/GetMessagePageList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : messages(c))
                if (c.str("applicationId") == null || c.str("applicationId").equals(m.get("applicationId").getAsString())) rows.add(0, m);
            return page(rows, c);
        });
        paths.put("/api/Common/GetModuleMessage", c -> {
            JsonArray counts = new JsonArray();
            for (String app : new String[]{"SystemModule", "HouseERP", "DecorationERP", "CarERP", "OAModule"}) {
                int n = 0;
                for (JsonObject m : messages(c))
                    if (app.equals(m.get("applicationId").getAsString()) && !m.get("isRead").getAsBoolean()) n++;
                JsonObject o = new JsonObject();
                o.addProperty("applicationId", app);
                o.addProperty("unReadNum", n);
                counts.add(o);
            }
            return counts;
        });
        paths.put("/api/Common/GetMessageIndex", c -> {
            JsonObject count = new JsonObject();
            int n = 0;
            JsonObject last = null;
            for (JsonObject m : messages(c)) {
                if (!m.get("isRead").getAsBoolean()) n++;
                last = m;
            }
            count.addProperty("unReadNum", n);
            count.addProperty("title", last == null ? "" : last.get("title").getAsString());
            count.addProperty("content", last == null ? "" : last.get("content").getAsString());
            return count;
        });
        paths.put("/api/Common/SetReadMessage", c -> {
            JsonObject m = mine(c, c.str("id"));
            m.addProperty("isRead", true);
            return null;
        });
        paths.put("/api/Common/DelMessage", c -> {
            String ids = c.str("ids") != null ? c.str("ids") : c.str("id");
            for (String id : ids.split(",")) table("messages").remove(mine(c, id));
            return null;
        });
        // who uploaded a picture, and when
        paths.put("/api/Common/AddImageLog", c -> {
            JsonObject log = new JsonObject();
            log.addProperty("path", c.str("path"));
            log.add("userName", c.user.get("realName"));
            log.addProperty("createTime", now());
            insert("imageLogs", log);
            return null;
        });
        paths.put("/api/Common/GetImageLogInfo", c -> {
            JsonObject log = find("imageLogs", "path", c.str("path"));
            if (log == null) throw new Fail("没有该图片的记录");
            return log;
        });
    }

    /** The IM side of the users: their profiles in the IM cloud, colleagues, teams made here, pinned chats. */
    private void im() {
        for (JsonObject u : table("users"))
            NimServer.updateUser(u.get("imId").getAsString(), u.get("realName").getAsString(), u.get("headIcon").getAsString());
        paths.put("/api/Im/GetUserList", c -> {
            String kw = c.str("keyword") == null ? "" : c.str("keyword");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : table("users")) {
                if (!u.get("realName").getAsString().contains(kw) && !u.get("tel").getAsString().contains(kw)) continue;
                rows.add(colleague(u));
            }
            return rows;
        });
        // the signed-in user's colleagues in the company, to share a listing or project with
        paths.put("/api/Common/ContactsList", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : where("users", "companyId", c.user.get("companyId").getAsString()))
                if (!u.get("id").equals(c.user.get("id"))) rows.add(colleague(u));
            return rows;
        });
        paths.put("/api/Im/CreateTeam", c -> {
            List<String> members = new ArrayList<>();
            for (JsonElement m : c.p.getAsJsonArray("members")) members.add(m.getAsString());
            if (members.isEmpty()) throw new Fail("请选择群成员");
            JsonObject team = new JsonObject();
            team.addProperty("tid", NimServer.createTeam(c.user.get("imId").getAsString(), c.str("tname"), members));
            return team;
        });
        // chats pinned by the user (tid is a team id or a colleague's IM account), newest pin first
        paths.put("/api/Im/GetTopList", c -> {
            List<String> tids = new ArrayList<>();
            for (JsonObject t : where("imTops", "userId", c.user.get("id").getAsString())) tids.add(0, t.get("tid").getAsString());
            return tids;
        });
        paths.put("/api/Im/SetImTop", c -> {
            for (JsonObject t : where("imTops", "userId", c.user.get("id").getAsString()))
                if (t.get("tid").getAsString().equals(c.str("tid"))) table("imTops").remove(t);
            if (c.num("isTop", 0) == 1) {
                JsonObject t = new JsonObject();
                t.add("userId", c.user.get("id"));
                t.addProperty("tid", c.str("tid"));
                t.addProperty("isGroup", c.num("isGroup", 0));
                table("imTops").add(t);
            }
            return null;
        });
    }

    private static JsonObject colleague(JsonObject u) {
        JsonObject m = new JsonObject();
        m.add("userId", u.get("id"));
        for (String k : new String[]{"realName", "nickName", "headIcon", "imId"}) m.add(k, u.get(k));
        m.add("mobile", u.get("tel"));
        m.add("roleName", u.get("postName"));
        return m;
    }

    private List<JsonObject> messages(Call c) {
        return where("messages", "userId", c.user.get("id").getAsString());
    }

    private JsonObject mine(Call c, String id) {
        for (JsonObject m : messages(c)) if (m.get("id").getAsString().equals(id)) return m;
        throw new Fail("消息不存在");
    }

    // ---------------------------------------------------------------- data helpers for handlers

    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<>());
        return t;
    }

    /** Records whose field equals value (compared as text). */
    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : table(table)) {
            JsonElement e = r.get(field);
            if (e != null && !e.isJsonNull() && e.getAsString().equals(value)) rows.add(r);
        }
        return rows;
    }

    public JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The record whose field equals value, or the server's failure with the message missing. */
    public JsonObject must(String table, String field, String value, String missing) {
        JsonObject r = find(table, field, value);
        if (r == null) throw new Fail(missing);
        return r;
    }

    /** Adds a record with the next id and returns it. */
    public synchronized JsonObject insert(String table, JsonObject record) {
        int max = 0;
        for (JsonObject r : table(table)) if (r.has("id")) max = Math.max(max, r.get("id").getAsInt());
        record.addProperty("id", String.valueOf(max + 1));
        table(table).add(record);
        return record;
    }

    /** One page of rows by the request's page (1-based) and pageSize: {"items", "totalCount"}. */
    public JsonObject page(List<JsonObject> rows, Call c) {
        int size = c.num("pageSize", PAGE_SIZE), from = (Math.max(c.num("page", 1), 1) - 1) * size;
        JsonObject page = new JsonObject();
        page.add("items", new Gson().toJsonTree(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
        page.addProperty("totalCount", rows.size());
        return page;
    }

    /** A user as the app sees it: without the password. */
    public static JsonObject view(JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        return v;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    /** Starts on the given port (0 picks a free one) and returns the base address http://127.0.0.1:PORT. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = read(ex.getRequestBody());
        // the raw form: a path starting with "//" (BASE_URL_OA + "/api/...") is no authority here
        String path = ex.getRequestURI().getRawSchemeSpecificPart().replaceAll("\\?.*", "").replaceAll("/+", "/");
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        synchronized (this) {
            if ("PUT".equals(ex.getRequestMethod())) {
                // an image upload (OSS PutObject): kept under its path, shown by a later GET
                files.put(path, body);
                ex.getResponseHeaders().add("ETag", "\"" + md5(path) + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", md5(path));
                send(ex, 200, "application/octet-stream", new byte[0]);
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && files.containsKey(path)) {
                send(ex, 200, "application/octet-stream", files.get(path));
                return;
            }
            Handler handler = paths.containsKey(host + path) ? paths.get(host + path) : paths.get(path);
            if (handler == null) {
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject p = new JsonObject();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) p = JsonParser.parseString(text).getAsJsonObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null)
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    p.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            JsonObject reply = new JsonObject();
            String userId = p.has("token") ? tokens.get(p.get("token").getAsString()) : null;
            JsonObject user = userId == null ? null : find("users", "id", userId);
            try {
                if (user == null && !open.contains(path)) throw new Fail(TOKEN_LOST, "登录已失效，请重新登录");
                Object data = handler.handle(new Call(p, user, host));
                reply.addProperty("code", OK);
                reply.addProperty("msg", "操作成功");
                reply.add("data", new Gson().toJsonTree(data));
                if (data instanceof JsonObject && ((JsonObject) data).has("totalCount")) {
                    // the estate beans read the total from "page" too
                    JsonObject page = new JsonObject();
                    page.addProperty("totalCount", ((JsonObject) data).get("totalCount").getAsString());
                    reply.add("page", page);
                }
            } catch (Fail f) {
                reply.addProperty("code", f.code);
                reply.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                reply.addProperty("code", "500");
                reply.addProperty("msg", String.valueOf(e));
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("broker.port", "8080"));
        String address = new StubServer().start(port);
        System.out.println("stub server at " + address + "  (run the app with -Dbroker.server=" + address + ")");
    }
}
