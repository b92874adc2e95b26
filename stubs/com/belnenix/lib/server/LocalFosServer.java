// Stand-in for the FOS liveness server on 127.0.0.1: signs each face image's feature, then accepts a feature list only when every feature is one it signed and the licence digest matches.
package com.belnenix.lib.server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LocalFosServer {
    private final Set<String> features = new HashSet<>();
    private HttpServer http;

    /** Starts on 127.0.0.1:port and returns the base URL (with its trailing slash). */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
            byte[] out = handle(exchange.getRequestURI().getPath(), body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public synchronized String handle(String path, String body) {
        try {
            JSONObject request = new JSONObject(body);
            if (!hex("MD5", (request.getString("requestId") + request.getString("timestamp")).getBytes(StandardCharsets.UTF_8))
                    .equals(request.getString("license"))) {
                return answer("1002", "licence mismatch", null);
            }
            if (path.endsWith("face/alive_feature_sign")) {
                byte[] image = Base64.getDecoder().decode(request.getString("image"));
                if (image.length == 0) {
                    return answer("1019", "no image", null);
                }
                String feature = hex("SHA-256", image);
                features.add(feature);
                return answer("0", "ok", new JSONObject().put("feature", feature)
                        .put("signature", request.optBoolean("need_sign") ? UUID.randomUUID().toString().replace("-", "") : ""));
            }
            JSONArray list = request.getJSONArray("features");
            for (int i = 0; i < list.length(); i++) {
                if (!features.contains(list.getString(i))) {
                    return answer("1015", "unknown feature", null);
                }
            }
            return list.length() == 0 ? answer("1015", "no feature", null) : answer("0", "ok", null);
        } catch (Exception e) {
            return answer("1007", String.valueOf(e.getMessage()), null);
        }
    }

    private static String hex(String algorithm, byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String answer(String code, String msg, JSONObject data) {
        try {
            JSONObject out = new JSONObject().put("code", code).put("msg", msg);
            if (data != null) {
                out.put("data", data);
            }
            return out.toString();
        } catch (Exception e) {
            return "{\"code\":\"1007\"}";
        }
    }
}
