// Stand-in for the SSO/OAuth2 sign-in server (DG_AUTH_SERVICE_HOST): a small local JDK HTTP server on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The sign-in server the auth SDK talks to. authorize (and the app-SDK route authorize) answer 302
 * to the server's login page; signing in there issues a one-time code for that request, and the
 * page hands it to the app through the "dg_auth" bridge (completedAuth). access_token redeems the
 * code for the registered client (checking the PKCE S256 challenge when one was sent),
 * getYrzAccessToken exchanges a live access token, mobilelogout ends the browser session.
 */
public class AuthServer {

    /** One authorize call waiting for the user to sign in. */
    static final class LoginRequest {
        final String redirectUri;
        final String codeChallenge;
        final String routeType;

        LoginRequest(String redirectUri, String codeChallenge, String routeType) {
            this.redirectUri = redirectUri;
            this.codeChallenge = codeChallenge;
            this.routeType = routeType;
        }
    }

    /** An issued code: who signed in, for which request. */
    static final class Grant {
        final String account;
        final LoginRequest request;

        Grant(String account, LoginRequest request) {
            this.account = account;
            this.request = request;
        }
    }

    private final String clientId;
    private final String redirectUrl;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, LoginRequest> requests = new ConcurrentHashMap<>();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public AuthServer(String clientId, String redirectUrl, int port) throws IOException {
        this.clientId = clientId;
        this.redirectUrl = redirectUrl;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pscp/sso/connect/page/oauth2/authorize", this::authorize);
        server.createContext("/openapi/api/appsdk/page/appsdkroute/authorize", this::routeAuthorize);
        server.createContext("/pscp/sso/page/login", this::login);
        server.createContext("/pscp/sso/connect/page/oauth2/access_token", this::accessToken);
        server.createContext("/openapi/api/sso/page/account/getYrzAccessToken", this::yrzToken);
        server.createContext("/pscp/sso/connect/page/oauth2/mobilelogout", this::logout);
    }

    public AuthServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to put in DG_AUTH_SERVICE_HOST. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * What the login page does when the user signs in: issues a code for the pending request.
     * Returns null for an unknown request or an empty account.
     */
    public String signIn(String requestId, String account) {
        LoginRequest request = requestId == null ? null : requests.remove(requestId);
        if (request == null || account == null || account.isEmpty()) {
            return null;
        }
        String code = newToken();
        codes.put(code, new Grant(account, request));
        return code;
    }

    /** The account an access token was issued to, or null when the token is not live. */
    public String accountOf(String accessToken) {
        return accessToken == null ? null : accessTokens.get(accessToken);
    }

    /** Redeems a code for a back end (the app gateway) that holds this client's registration. */
    public String redeem(String code) {
        Grant grant = code == null ? null : codes.remove(code);
        return grant == null ? null : grant.account;
    }

    private void authorize(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI());
        if (!clientId.equals(query.get("client_id")) || !redirectUrl.equals(query.get("redirect_uri"))
                || !"code".equals(query.get("response_type"))) {
            send(exchange, 400, error("invalid_request", "unknown client or redirect_uri"));
            return;
        }
        String challenge = query.get("code_challenge");
        if (challenge != null && !"S256".equals(query.get("code_challenge_method"))) {
            send(exchange, 400, error("invalid_request", "code_challenge_method must be S256"));
            return;
        }
        toLoginPage(exchange, new LoginRequest(redirectUrl, challenge, null));
    }

    private void routeAuthorize(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI());
        String routeType = query.get("route_type");
        if (!clientId.equals(query.get("client_id")) || routeType == null || routeType.isEmpty()) {
            send(exchange, 400, error("invalid_request", "unknown client or route_type"));
            return;
        }
        toLoginPage(exchange, new LoginRequest(redirectUrl, null, routeType));
    }

    private void toLoginPage(HttpExchange exchange, LoginRequest request) throws IOException {
        String id = newToken();
        requests.put(id, request);
        exchange.getResponseHeaders().add("Location", baseUrl() + "/pscp/sso/page/login?req=" + id);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** GET shows the page; POST (req, account) signs in and answers the code. */
    private void login(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String requestId = form.get("req");
            LoginRequest request = requestId == null ? null : requests.get(requestId);
            String code = signIn(requestId, form.get("account"));
            if (code == null) {
                send(exchange, 401, error("access_denied", "sign-in failed"));
                return;
            }
            String session = newToken();
            sessions.put(session, form.get("account"));
            exchange.getResponseHeaders().add("Set-Cookie", "SSO_SESSION=" + session + "; Path=/; HttpOnly");
            JSONObject body = new JSONObject();
            put(body, "code", code);
            put(body, "pkce", request.codeChallenge != null);
            send(exchange, 200, body);
            return;
        }
        String requestId = query(exchange.getRequestURI()).get("req");
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body>"
                + "<form id=\"f\"><input name=\"account\" placeholder=\"account\"><button>Sign in</button></form>"
                + "<script>document.getElementById('f').onsubmit=function(e){e.preventDefault();"
                + "fetch(location.pathname,{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},"
                + "body:'req=" + requestId + "&account='+encodeURIComponent(this.account.value)})"
                + ".then(function(r){return r.json()}).then(function(r){if(!r.code){return;}"
                + "var data={data:r.pkce?{code:r.code}:{oauth2:{code:r.code}}};"
                + "android.bridgeInvoke(JSON.stringify({action:'completedAuth',callbackKey:'login',param:JSON.stringify({data:data})}));});};"
                + "</script></body></html>";
        byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void accessToken(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI());
        String expectedAuth = "Basic " + Base64.getEncoder().encodeToString((clientId + ":").getBytes(StandardCharsets.UTF_8));
        if (!expectedAuth.equals(exchange.getRequestHeaders().getFirst("Authorization"))
                || !clientId.equals(query.get("client_id"))) {
            send(exchange, 401, error("invalid_client", "client authentication failed"));
            return;
        }
        if (!"authorization_code".equals(query.get("grant_type"))) {
            send(exchange, 400, error("unsupported_grant_type", "grant_type"));
            return;
        }
        String code = query.get("code");
        Grant grant = code == null ? null : codes.remove(code);
        if (grant == null || !grant.request.redirectUri.equals(query.get("redirect_uri"))) {
            send(exchange, 400, error("invalid_grant", "code is unknown, used or for another redirect_uri"));
            return;
        }
        if (grant.request.codeChallenge != null && !grant.request.codeChallenge.equals(s256(query.get("code_verifier")))) {
            send(exchange, 400, error("invalid_grant", "code_verifier does not match the challenge"));
            return;
        }
        String accessToken = newToken();
        accessTokens.put(accessToken, grant.account);
        JSONObject body = new JSONObject();
        put(body, "access_token", accessToken);
        put(body, "refresh_token", newToken());
        put(body, "token_type", "Bearer");
        send(exchange, 200, body);
    }

    private void yrzToken(HttpExchange exchange) throws IOException {
        String account = accountOf(exchange.getRequestHeaders().getFirst("x-tif-jwt"));
        JSONObject body = new JSONObject();
        if (!"POST".equals(exchange.getRequestMethod()) || account == null) {
            put(body, "errcode", 401);
            put(body, "errmsg", "x-tif-jwt is not a live access token");
        } else {
            JSONObject data = new JSONObject();
            put(data, "yrz_access_token", newToken());
            put(body, "errcode", 0);
            put(body, "data", data);
        }
        send(exchange, 200, body);
    }

    private void logout(HttpExchange exchange) throws IOException {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && "SSO_SESSION".equals(pair[0])) {
                    sessions.remove(pair[1]);
                }
            }
        }
        exchange.getResponseHeaders().add("Set-Cookie", "SSO_SESSION=; Path=/; Max-Age=0");
        JSONObject body = new JSONObject();
        put(body, "errcode", 0);
        send(exchange, 200, body);
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String s256(String verifier) {
        if (verifier == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject error(String error, String description) {
        JSONObject body = new JSONObject();
        put(body, "error", error);
        put(body, "error_description", description);
        return body;
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(URI uri) {
        return parse(uri.getRawQuery());
    }

    static Map<String, String> parse(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (Exception e) {
                // a pair that does not decode is skipped
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
