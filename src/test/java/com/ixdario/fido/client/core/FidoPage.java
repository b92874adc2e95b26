package com.ixdario.fido.client.core;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.ixdario.appsdk.utils.HttpDirectUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The FIDO part of a page's script in the start command (Robolectric runs no page JavaScript). The page listens on
 * onNetworkOperation (a {@code js:eventBus} step); each message the bridge fires into it is posted to the FIDO server
 * and answered with callbackOperation. A signed content in a FIDO answer is handed to the server to check, as the page's
 * own server would (the start command prints the answer itself, as {@code (later)} when it comes after its step).
 */
@Implements(WebView.class)
public class FidoPage extends ShadowWebView {
    private static final Pattern SCRIPT = Pattern.compile("__(fire|callback)\\((\"[^\"]*\"), (.*)\\);}$");
    private static final String JSON = "application/json; charset=UTF-8";
    /** The FIDO server's address (StartApp starts it). */
    public static String server;
    private static int answers;

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        Matcher m = SCRIPT.matcher(script);
        if (server == null || !m.find()) {
            return;
        }
        try {
            JSONObject data = new JSONObject(m.group(3));
            JSONObject event = data.optJSONObject("eventData");
            JSONObject answer = data.optJSONObject("data");
            if (m.group(1).equals("fire") && event != null && event.has("operation")) {
                String response = HttpDirectUtil.doTlsPost(server + "/" + event.getString("operation"), event.getString("data"), JSON);
                System.out.println("   page -> FIDO server " + event.getString("operation") + ": " + response);
                JSONObject param = new JSONObject().put("uuid", event.getString("uuid"))
                        .put("isSuccess", response != null).put("data", response);
                ((BridgeConnection) getJavascriptInterface("android")).bridgeInvoke(new JSONObject().put("action", "callbackOperation")
                        .put("param", param).put("callbackKey", "cbk_net_" + (++answers)).toString());
            } else if (m.group(1).equals("callback") && answer != null && answer.has("status")) {
                String content = answer.optString("mfacResponse");
                if (content.contains("\"sign\"")) {
                    System.out.println("   page -> FIDO server idauth/send: "
                            + HttpDirectUtil.doTlsPost(server + "/idauth/send", new JSONObject(content).getString("sign"), JSON));
                }
            }
        } catch (JSONException e) {
            System.out.println("   page script: " + e);
        }
    }
}
