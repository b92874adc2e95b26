package com.melrorix.gmsdk;

import com.melrorix.gmsdk.server.LocalSealServer;

import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Does a signing page's part with values for the start command's {@code js:} steps (Robolectric runs no
 * JavaScript): keeps each value of the bridge's answers under its key, and a later step's {@code $key} is
 * replaced by it ({@code $sealId}, {@code $result}, ...), and {@code $action.key} by the value that the last call
 * of that action answered ({@code $hashValue.result}). {@code $systemId} is the seal
 * server's address. A P10 in an answer goes to the CA at the seal server, as the page sends it, and the
 * certificates it issues are kept as {@code $signCert}, {@code $encCert} and {@code $encKeyPair}.
 */
public final class PageValues {
    private static final Map<String, String> VALUES = new HashMap<>();
    private static String sealServer;

    private PageValues() {
    }

    /** Starts the seal server stand-in on a free port and returns its address. */
    public static String sealServer() throws Exception {
        sealServer = new LocalSealServer().start(0);
        VALUES.put("systemId", sealServer);
        return sealServer;
    }

    /** The step with each {@code $key} of a kept value replaced; other names, and $code (AuthJs's), stay as they are. */
    public static String fill(String step) {
        Matcher matcher = Pattern.compile("\\$([\\w.]+)").matcher(step);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String value = "code".equals(matcher.group(1)) ? null : VALUES.get(matcher.group(1));
            String quoted = value == null ? matcher.group() : JSONObject.quote(value); // as in a JSON string
            matcher.appendReplacement(out, Matcher.quoteReplacement(value == null ? quoted : quoted.substring(1, quoted.length() - 1)));
        }
        return matcher.appendTail(out).toString();
    }

    /** Keeps the values of the answer script ({@code window.dgBridge.__callback(key, {res, data})}) and returns it. */
    public static String keep(String step, String answer) throws Exception {
        int start = answer.indexOf('{', answer.indexOf(','));
        int end = answer.lastIndexOf('}', answer.lastIndexOf(')'));
        try {
            JSONObject call = step.contains("={") ? new JSONObject(step.substring(step.indexOf('=') + 1)) : new JSONObject();
            keep(call.optString("action", step.split("=")[0]), null, new JSONObject(answer.substring(start, end + 1)));
        } catch (RuntimeException | org.json.JSONException notAnAnswer) {
            // no answer, or a script of another form (the sign-in page's): nothing to keep
        }
        return answer;
    }

    private static void keep(String action, String key, Object value) throws Exception {
        if (value instanceof JSONObject) {
            for (java.util.Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String name = keys.next();
                keep(action, name, ((JSONObject) value).get(name));
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                keep(action, key, ((JSONArray) value).get(i));
            }
        } else if (key != null && value != JSONObject.NULL) {
            VALUES.put(key, String.valueOf(value));
            VALUES.put(action + "." + key, String.valueOf(value));
            if (isP10(String.valueOf(value))) {
                apply(String.valueOf(value));
            }
        }
    }

    private static boolean isP10(String value) {
        try {
            return value.length() > 100 && new PKCS10CertificationRequest(Base64.decode(value)).getSubject() != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The page sends the P10 to the CA and keeps the certificates and the enveloped encryption key pair. */
    private static void apply(String p10) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(sealServer + "pro-api/ca/apply").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("p10", p10).toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject issued = reply.getJSONArray("data").getJSONObject(0);
        for (String name : new String[]{"signCert", "encCert", "encKeyPair"}) {
            VALUES.put(name, issued.getString(name));
        }
        System.out.println("   page: the CA at the seal server issued $signCert, $encCert, $encKeyPair for the P10");
    }
}
