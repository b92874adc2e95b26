// Stand-in for the FIDO UAF client core's license signing helper (vendor SDK, not served).
package com.ixdario.appsdk.utils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtil {
    public static String replaceBlank(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    /** HMAC-SHA256 (hex) of the context object's JSON text under the cloud secret. */
    public static String makeSign(JSONObject context, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HexUtil.bytesToHexString(mac.doFinal(context.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            Logger.e("SignUtil", e.getMessage());
            return null;
        }
    }
}
