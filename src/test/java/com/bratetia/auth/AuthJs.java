package com.bratetia.auth;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.bratetia.auth.core.JsBridgeBinding;
import com.bratetia.auth.ui.BaseAuthActivity;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Does the sign-in page's part on the auth SDK's page (Robolectric runs no JavaScript): calls its
 * {@code android.bridgeInvoke} ("dg_auth" bridge) and returns the script the SDK sends back. A
 * {@code $code} in the argument is first replaced by the code the page gets when the user (account
 * {@code auth.account}, default "user01") signs in on it, as its form does.
 */
public final class AuthJs {
    private static int calls;

    private AuthJs() {
    }

    public static boolean shows(Activity activity) {
        return activity instanceof BaseAuthActivity;
    }

    public static String call(Activity activity, String name, String json) throws Exception {
        WebView webView = activity.findViewById(R.id.bridge_web_view);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        if (json.contains("$code")) {
            json = json.replace("$code", signIn(shadow.getLastLoadedUrl(), System.getProperty("auth.account", "user01")));
        }
        String key = "auth_js_" + (++calls);
        JSONObject request = new JSONObject().put("action", name).put("callbackKey", key);
        if (!json.isEmpty()) {
            request.put("param", new JSONTokener(json).nextValue().toString());
        }
        ((JsBridgeBinding) shadow.getJavascriptInterface("android")).bridgeInvoke(request.toString());
        String answer = null;
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            String last = shadow.getLastEvaluatedJavascript();
            if (last != null && last.contains("'" + key + "'")) {
                answer = last;
            }
            if (activity.isFinishing() && System.currentTimeMillis() > end - 2000) {
                break;
            }
        }
        return answer != null ? answer : activity.isFinishing() ? "(no answer: the page closed)" : "(no answer yet)";
    }

    /** The login page's form: follows the authorize redirect, posts the account, answers the code. */
    private static String signIn(String url, String account) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        if (connection.getHeaderField("Location") != null) {
            url = connection.getHeaderField("Location");
        }
        connection.disconnect();
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("req=" + Uri.parse(url).getQueryParameter("req") + "&account=" + Uri.encode(account)).getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new JSONObject(body).getString("code");
    }
}
