// Stand-in for the FIDO UAF server (MFAS) that the page relays to: issues challenges, checks registration attestations and authentication signatures, on 127.0.0.1.
package com.ixdario.appsdk.server;

import com.ixdario.appsdk.UafTlv;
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
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LocalFidoServer {
    private final Map<String, JSONObject> pending = new HashMap<>();
    private final Map<String, Registration> registrations = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    private static class Registration {
        byte[] keyId;
        PublicKey publicKey;
        long signCounter;
    }

    /** Starts the HTTP front on 127.0.0.1 (port 0 picks a free one) and returns its base URL. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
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
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** Answers one request body for path /reg/receive, /reg/send, /idauth/receive or /idauth/send. */
    public synchronized String handle(String path, String body) {
        try {
            JSONObject request = new JSONObject(body);
            JSONObject context = request.getJSONObject("context");
            switch (path) {
                case "/reg/receive":
                    return uafRequest("Reg", context, context.getString("authType"), null);
                case "/idauth/receive": {
                    String authType = context.getJSONArray("authType").getString(0);
                    Registration reg = registrations.get(regKey(context, authType));
                    if (reg == null) {
                        return status(1404, "no registration");
                    }
                    return uafRequest("Auth", context, authType, reg);
                }
                case "/reg/send":
                case "/idauth/send":
                    return verify(path, request.getString("uafResponse"), context);
                default:
                    return status(1400, "unknown path " + path);
            }
        } catch (Exception e) {
            return status(1498, String.valueOf(e.getMessage()));
        }
    }

    private static String regKey(JSONObject context, String authType) throws Exception {
        return context.getString("appID") + "|" + context.getString("userName") + "|" + authType;
    }

    private String uafRequest(String op, JSONObject context, String authType, Registration reg) throws Exception {
        byte[] challenge = new byte[32];
        random.nextBytes(challenge);
        String serverData = UafTlv.b64(challenge).substring(0, 16);
        JSONObject msg = new JSONObject()
                .put("header", new JSONObject().put("upv", new JSONObject().put("major", 1).put("minor", 0))
                        .put("op", op).put("appID", context.getString("appID")).put("serverData", serverData))
                .put("challenge", UafTlv.b64(challenge))
                .put("username", context.getString("userName"));
        JSONObject match = new JSONObject().put("aaid", new JSONArray().put(UafTlv.aaid(Integer.parseInt(authType))));
        if (reg != null) {
            match.put("keyIDs", new JSONArray().put(UafTlv.b64(reg.keyId)));
            if (context.has("transactionText")) {
                msg.put("transaction", new JSONArray().put(new JSONObject().put("contentType", "text/plain")
                        .put("content", context.getString("transactionText"))));
            }
        }
        msg.put("policy", new JSONObject().put("accepted", new JSONArray().put(new JSONArray().put(match))));
        pending.put(serverData, new JSONObject().put("msg", msg).put("authType", authType));
        return new JSONObject().put("statusCode", 1200).put("uafRequest", new JSONArray().put(msg).toString()).toString();
    }

    private String verify(String path, String uafResponse, JSONObject context) throws Exception {
        JSONObject response = new JSONArray(uafResponse).getJSONObject(0);
        JSONObject pendingRequest = pending.remove(response.getJSONObject("header").getString("serverData"));
        if (pendingRequest == null) {
            return status(1491, "unknown serverData");
        }
        JSONObject msg = pendingRequest.getJSONObject("msg");
        String fc = response.getString("fcParams");
        JSONObject fcParams = new JSONObject(new String(UafTlv.unb64(fc), StandardCharsets.UTF_8));
        if (!fcParams.getString("challenge").equals(msg.getString("challenge"))
                || !fcParams.getString("appID").equals(msg.getJSONObject("header").getString("appID"))) {
            return status(1491, "challenge mismatch");
        }
        byte[] fcHash = MessageDigest.getInstance("SHA-256").digest(fc.getBytes(StandardCharsets.UTF_8));
        String aaid = UafTlv.aaid(Integer.parseInt(pendingRequest.getString("authType")));
        byte[] assertion = UafTlv.unb64(response.getJSONArray("assertions").getJSONObject(0).getString("assertion"));
        String key = msg.getJSONObject("header").getString("appID") + "|" + msg.getString("username") + "|" + pendingRequest.getString("authType");
        if (path.equals("/reg/send")) {
            Map<Integer, byte[]> outer = UafTlv.parse(UafTlv.parse(assertion).get(UafTlv.REG_ASSERTION));
            byte[] krd = outer.get(UafTlv.KRD);
            Map<Integer, byte[]> fields = UafTlv.parse(krd);
            if (!aaid.equals(new String(fields.get(UafTlv.AAID), StandardCharsets.US_ASCII))
                    || !Arrays.equals(fcHash, fields.get(UafTlv.FINAL_CHALLENGE_HASH))) {
                return status(1491, "registration data mismatch");
            }
            Registration reg = new Registration();
            reg.keyId = fields.get(UafTlv.KEYID);
            reg.publicKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(fields.get(UafTlv.PUB_KEY)));
            byte[] krdTlv = UafTlv.tlv(UafTlv.KRD, krd);
            byte[] sig = UafTlv.parse(outer.get(UafTlv.ATTESTATION_BASIC_SURROGATE)).get(UafTlv.SIGNATURE);
            if (!verifySignature(reg.publicKey, krdTlv, sig)) {
                return status(1495, "attestation signature invalid");
            }
            registrations.put(key, reg);
            return status(1200, "registered");
        }
        Registration reg = registrations.get(key);
        Map<Integer, byte[]> outer = UafTlv.parse(UafTlv.parse(assertion).get(UafTlv.AUTH_ASSERTION));
        byte[] signedData = outer.get(UafTlv.SIGNED_DATA);
        Map<Integer, byte[]> fields = UafTlv.parse(signedData);
        byte[] content = new byte[0];
        if (msg.has("transaction")) {
            content = UafTlv.unb64(msg.getJSONArray("transaction").getJSONObject(0).getString("content"));
        }
        long counter = UafTlv.signCounter(fields.get(UafTlv.COUNTERS));
        if (reg == null || !Arrays.equals(reg.keyId, fields.get(UafTlv.KEYID))
                || !Arrays.equals(fcHash, fields.get(UafTlv.FINAL_CHALLENGE_HASH))
                || !Arrays.equals(MessageDigest.getInstance("SHA-256").digest(content), fields.get(UafTlv.TRANSACTION_CONTENT_HASH))
                || counter <= reg.signCounter) {
            return status(1491, "authentication data mismatch");
        }
        if (!verifySignature(reg.publicKey, UafTlv.tlv(UafTlv.SIGNED_DATA, signedData), outer.get(UafTlv.SIGNATURE))) {
            return status(1495, "signature invalid");
        }
        reg.signCounter = counter;
        return status(1200, "authenticated");
    }

    private static boolean verifySignature(PublicKey key, byte[] data, byte[] sig) throws Exception {
        Signature s = Signature.getInstance("SHA256withECDSA");
        s.initVerify(key);
        s.update(data);
        return s.verify(sig);
    }

    private static String status(int code, String description) {
        try {
            return new JSONObject().put("statusCode", code).put("description", description).toString();
        } catch (Exception e) {
            return "{\"statusCode\":" + code + "}";
        }
    }
}
