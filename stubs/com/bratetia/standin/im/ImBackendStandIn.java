// Stand-in for the IM part of the app's backend (reached through the app gateway): a small HTTP server on 127.0.0.1 that hands out IM accounts and tokens and answers profile queries from the in-process IM server.
package com.bratetia.standin.im;

import android.net.Uri;

import com.bratetia.module.base.domain.ServerUrl;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.LocalImServer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ImBackendStandIn {
    private final HttpServer server;
    private final Map<String, JsonObject> profiles = new HashMap<>();
    private final Map<String, Integer> teamTodos = new HashMap<>();
    private String signedInAccount;
    /** The start command's backend, for the gateway stand-in. */
    private static volatile ImBackendStandIn atGateway;

    /** Listens on the given port (0: any free one). */
    public ImBackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/im/", this::handle);
    }

    /** The base url for the app's gateway setting, ending with a slash. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * For the start command: the users given as "id:Name,id:Name,..." (the first is the app user now signed in, with
     * "id:Name:type" the account type the backend answers for them, else "human", a person signed in by face), served
     * at the port of the app's gateway setting (DG_APP_BASE_URL); when the gateway stand-in already listens there, it
     * hands its im/ paths to this backend; teams "id:Name:owner+member+...,..." are made on the IM server. Empty: not started.
     */
    public static ImBackendStandIn start(String users, String teams) throws IOException {
        if (users.isEmpty() || users.startsWith("$")) {
            return null;
        }
        ImBackendStandIn backend;
        try {
            backend = new ImBackendStandIn(Uri.parse(ServerUrl.get("DG_APP_BASE_URL", "")).getPort());
            backend.start();
        } catch (BindException gatewayListens) {
            backend = new ImBackendStandIn(0);
        }
        atGateway = backend;
        String[] list = users.split(",");
        for (int i = 0; i < list.length; i++) {
            String[] user = list[i].split(":", 3);
            String name = user.length > 1 ? user[1] : user[0];
            if (i == 0) {
                backend.signIn(user[0], name, user.length > 2 ? user[2] : "human", "");
            } else {
                backend.putProfile(user[0], name, "", "");
            }
        }
        for (String team : teams.isEmpty() || teams.startsWith("$") ? new String[0] : teams.split(",")) {
            String[] parts = team.split(":", 3);
            List<String> members = Arrays.asList(parts[2].split("\\+"));
            LocalImServer.get().createTeam(parts[0], parts[1], members.get(0), members);
        }
        return backend;
    }

    /** The gateway stand-in's im/ paths: answered by the start command's backend, else "no such api". */
    public static void atGateway(HttpExchange exchange) throws IOException {
        if (atGateway == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        atGateway.handle(exchange);
    }

    public void stop() {
        server.stop(0);
    }

    /** The app user now signed in; the backend gives them this IM account and a fresh token. */
    public void signIn(String imid, String name, String accountType, String org) {
        JsonObject profile = new JsonObject();
        profile.addProperty("imid", imid);
        profile.addProperty("uname", name);
        profile.addProperty("accountType", accountType);
        profile.addProperty("defaultOrg", org);
        profiles.put(imid, profile);
        signedInAccount = imid;
        LocalImServer.get().putUser(imid, name, null);
    }

    /** Another user known to the backend (their organisation and account type). */
    public void putProfile(String imid, String name, String accountType, String org) {
        JsonObject profile = new JsonObject();
        profile.addProperty("imid", imid);
        profile.addProperty("uname", name);
        profile.addProperty("accountType", accountType);
        profile.addProperty("defaultOrg", org);
        profiles.put(imid, profile);
        LocalImServer.get().putUser(imid, name, null);
    }

    public void setTeamTodoCount(String teamId, int count) {
        teamTodos.put(teamId, count);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        JsonObject body = new JsonObject();
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) {
                body = parsed.getAsJsonObject();
            }
        }
        JsonObject result = new JsonObject();
        JsonElement data = null;
        int code = 0;
        String message = "ok";
        if (path.endsWith("/im/user/info") || path.endsWith("/im/group/member/info")) {
            String imid = body.has("imid") ? body.get("imid").getAsString() : signedInAccount;
            JsonObject profile = imid == null ? null : profiles.get(imid);
            if (profile == null) {
                NimUserInfo user = imid == null ? null : LocalImServer.get().getUserInfo(imid);
                if (user != null) {
                    profile = new JsonObject();
                    profile.addProperty("imid", imid);
                    profile.addProperty("uname", user.getName());
                }
            }
            if (profile == null) {
                code = 404;
                message = "no such user";
            } else {
                profile = profile.deepCopy();
                if (imid.equals(signedInAccount) && !body.has("imid")) {
                    // Only the signed-in user's own query carries a login token.
                    profile.addProperty("token", UUID.randomUUID().toString());
                }
                data = profile;
            }
        } else if (path.endsWith("/im/account/info")) {
            JsonObject profile = signedInAccount == null ? null : profiles.get(signedInAccount);
            if (profile == null) {
                code = 401;
                message = "not signed in";
            } else {
                JsonObject account = new JsonObject();
                account.addProperty("account_type", profile.get("accountType").getAsString());
                data = account;
            }
        } else if (path.endsWith("/im/group/todo/count")) {
            String teamId = param(query, "groupId");
            Integer count = teamTodos.get(teamId);
            data = new com.google.gson.JsonPrimitive(count == null ? 0 : count);
        } else if (path.endsWith("/im/system-message/list")) {
            JsonObject list = new JsonObject();
            list.add("list", new JsonArray());
            data = list;
        } else {
            code = 404;
            message = "no such api";
        }
        result.addProperty("errcode", code);
        result.addProperty("errmsg", message);
        if (data != null) {
            result.add("data", data);
        }
        result.addProperty("timestamp", System.currentTimeMillis());
        byte[] bytes = result.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name) && kv.length == 2) {
                return kv[1];
            }
        }
        return null;
    }
}
