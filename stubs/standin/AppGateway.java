// Stand-in for the app gateway (webBaseUrl: tif/yss/app/*, dgdyssrz/*): a small local JDK HTTP server on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's own back end. login redeems the sign-in server's grant code and opens a session (the
 * device's earlier session is handed back as old_session_id); the session's business domain is
 * this gateway itself, where sidtosession binds the session and sets its cookie; getsessioninfo
 * answers the user behind a session; logout ends it. Business errors use errcode (1002: the
 * session is unknown or over, 1003: the grant code is not valid).
 */
public class AppGateway {

    private final AuthServer authServer;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** the feed's posts in order, and per post id the accounts that like it */
    private final java.util.List<JSONObject> posts = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<String, java.util.Set<String>> likes = new ConcurrentHashMap<>();
    /** the app version published (getappversion), null when none is */
    private volatile JSONObject appVersion;
    /** session id to account */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** device id to its current session id */
    private final Map<String, String> deviceSessions = new ConcurrentHashMap<>();
    /** the devices in the XinChuang grey release */
    private final java.util.Set<String> xinChuangDevices = ConcurrentHashMap.newKeySet();

    public AppGateway(AuthServer authServer, int port) throws IOException {
        this.authServer = authServer;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/im/", com.bratetia.standin.im.ImBackendStandIn::atGateway);
        server.createContext("/tif/yss/app/login", this::login);
        server.createContext("/tif/yss/app/getsessioninfo", this::sessionInfo);
        server.createContext("/tif/yss/app/logout", this::logout);
        server.createContext("/dgdyssrz/sidtosession/", this::sidToSession);
        server.createContext("/api/open/r/yssxcgrey/XcLinkJudg", this::xinChuang);
        server.createContext("/yqt_back/scg/yst-commons/xc_link/checkUseXcLink", this::xinChuang);
        server.createContext("/api/open/r/yssapp_config/LoadConfig", this::loadConfig);
        server.createContext("/tif/yss/app/getappversion", this::appVersion);
        server.createContext("/ebus/minshengwxmp/api/r/", this::feed);
        server.createContext("/help/getip.php", this::clientIp);
    }

    public AppGateway start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to use as the app's web base URL (ends with "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The account a session belongs to, or null when it is not open. */
    public String accountOf(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    /** Publishes the app version that getappversion answers. */
    public void setAppVersion(JSONObject version) {
        appVersion = version;
    }

    /** Adds a video post to the feed (post_type vclip). */
    public void addPost(String id, String title, String contentUrl, String cover) {
        JSONObject post = new JSONObject();
        AuthServer.put(post, "id", id);
        AuthServer.put(post, "post_title", title);
        AuthServer.put(post, "content_url", contentUrl);
        AuthServer.put(post, "cover", cover);
        AuthServer.put(post, "post_type", "vclip");
        posts.add(post);
    }

    private void appVersion(HttpExchange exchange) throws IOException {
        reply(exchange, 0, "success", appVersion);
    }

    /** The feed: cmsapppost/IndexPosts pages the posts (page from 0, limit), cmsappaction/GiveLike and QueryLike. */
    private void feed(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject body;
        try {
            body = new JSONObject(new String(AuthServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            body = new JSONObject();
        }
        String account = accountOf(exchange.getRequestHeaders().getFirst("x-tif-sid"));
        String postId = body.optString("post_id");
        java.util.Set<String> liked = likes.computeIfAbsent(postId, k -> ConcurrentHashMap.newKeySet());
        if (path.endsWith("/cmsapppost/IndexPosts")) {
            int limit = body.optInt("limit", 10);
            int from = Math.min(posts.size(), body.optInt("page") * limit);
            JSONArray list = new JSONArray();
            for (JSONObject post : posts.subList(from, Math.min(posts.size(), from + limit))) {
                java.util.Set<String> likers = likes.getOrDefault(post.optString("id"), java.util.Collections.emptySet());
                JSONObject item = new JSONObject();
                for (java.util.Iterator<String> keys = post.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    AuthServer.put(item, key, post.opt(key));
                }
                AuthServer.put(item, "like_cnt", likers.size());
                AuthServer.put(item, "is_like", account != null && likers.contains(account) ? 1 : 0);
                list.put(item);
            }
            JSONObject data = new JSONObject();
            AuthServer.put(data, "list", list);
            reply(exchange, 0, "success", data);
        } else if (account == null) {
            reply(exchange, 1002, "session is not valid", null);
        } else if (path.endsWith("/cmsappaction/GiveLike")) {
            if (body.optInt("action") == 1) {
                liked.add(account);
            } else {
                liked.remove(account);
            }
            reply(exchange, 0, "success", null);
        } else if (path.endsWith("/cmsappaction/QueryLike")) {
            JSONObject data = new JSONObject();
            AuthServer.put(data, "count", liked.size());
            AuthServer.put(data, "is_like", liked.contains(account) ? 1 : 0);
            reply(exchange, 0, "success", data);
        } else {
            reply(exchange, 1001, "bad request", null);
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !yssApp(exchange)) {
            reply(exchange, 1001, "bad request", null);
            return;
        }
        String grantCode;
        try {
            grantCode = new JSONObject(new String(AuthServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).optString("grant_code");
        } catch (Exception e) {
            grantCode = null;
        }
        String account = authServer.redeem(grantCode);
        if (account == null) {
            reply(exchange, 1003, "grant_code is not valid", null);
            return;
        }
        String device = exchange.getRequestHeaders().getFirst("x-tif-did");
        String sessionId = newId();
        sessions.put(sessionId, account);
        String oldSessionId = device == null ? null : deviceSessions.put(device, sessionId);
        JSONObject data = new JSONObject();
        AuthServer.put(data, "session_id", sessionId);
        if (oldSessionId != null) {
            AuthServer.put(data, "old_session_id", oldSessionId);
        }
        AuthServer.put(data, "b_domains", new JSONArray().put(baseUrl().substring(0, baseUrl().length() - 1)));
        JSONObject state = new JSONObject();
        AuthServer.put(state, "account_type", "person");
        AuthServer.put(data, "data_login_state", state);
        reply(exchange, 0, "success", data);
    }

    private void sidToSession(HttpExchange exchange) throws IOException {
        String sessionId = exchange.getRequestHeaders().getFirst("x-tif-sid");
        String account = accountOf(sessionId);
        if (account == null) {
            reply(exchange, 1002, "session is not valid", null);
            return;
        }
        String old = exchange.getRequestHeaders().getFirst("old_session_id");
        if (old != null && !old.equals(sessionId)) {
            sessions.remove(old);
        }
        exchange.getResponseHeaders().add("Set-Cookie", "YSS_SESSION=" + sessionId + "; Domain=127.0.0.1; Path=/; HttpOnly");
        JSONObject data = new JSONObject();
        AuthServer.put(data, "uid", account);
        AuthServer.put(data, "state", "bound");
        reply(exchange, 0, "success", data);
    }

    private void sessionInfo(HttpExchange exchange) throws IOException {
        String account = accountOf(exchange.getRequestHeaders().getFirst("x-tif-sid"));
        if (account == null) {
            reply(exchange, 1002, "session is not valid", null);
            return;
        }
        JSONObject data = new JSONObject();
        AuthServer.put(data, "yss_uid", account);
        reply(exchange, 0, "success", data);
    }

    private void logout(HttpExchange exchange) throws IOException {
        String sessionId = exchange.getRequestHeaders().getFirst("x-tif-sid");
        if (sessionId == null || sessions.remove(sessionId) == null) {
            reply(exchange, 1002, "session is not valid", null);
            return;
        }
        deviceSessions.values().remove(sessionId);
        exchange.getResponseHeaders().add("Set-Cookie", "YSS_SESSION=; Path=/; Max-Age=0");
        reply(exchange, 0, "success", null);
    }

    /** Puts a device in the XinChuang grey release. */
    public void addXinChuangDevice(String did) {
        xinChuangDevices.add(did);
    }

    /** Whether the requesting device ("did") uses the XinChuang domain: result "1", else "0". */
    private void xinChuang(HttpExchange exchange) throws IOException {
        String did;
        try {
            did = new JSONObject(new String(AuthServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).optString("did");
        } catch (Exception e) {
            did = "";
        }
        JSONObject data = new JSONObject();
        AuthServer.put(data, "result", xinChuangDevices.contains(did) ? "1" : "0");
        reply(exchange, 0, "success", data);
    }

    /** The app's global config (home tab bar and its pages) from app_config.json beside this class. */
    private void loadConfig(HttpExchange exchange) throws IOException {
        try (java.io.InputStream in = AppGateway.class.getResourceAsStream("app_config.json")) {
            reply(exchange, 0, "success", new JSONObject(new String(AuthServer.readAll(in), StandardCharsets.UTF_8)));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /** The public IP lookup (the app's DG_IP_URL): the caller's own address. */
    private void clientIp(HttpExchange exchange) throws IOException {
        JSONObject body = new JSONObject();
        AuthServer.put(body, "ip", exchange.getRemoteAddress().getAddress().getHostAddress());
        AuthServer.send(exchange, 200, body);
    }

    private static boolean yssApp(HttpExchange exchange) {
        return "yss".equals(exchange.getRequestHeaders().getFirst("x-tif-project"))
                && "app".equals(exchange.getRequestHeaders().getFirst("x-tif-platform"));
    }

    private static void reply(HttpExchange exchange, int errcode, String errmsg, Object data) throws IOException {
        JSONObject body = new JSONObject();
        AuthServer.put(body, "errcode", errcode);
        AuthServer.put(body, "errmsg", errmsg);
        if (data != null) {
            AuthServer.put(body, "data", data);
        }
        AuthServer.put(body, "timestamp", System.currentTimeMillis());
        AuthServer.send(exchange, 200, body);
    }

    private String newId() {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

}
