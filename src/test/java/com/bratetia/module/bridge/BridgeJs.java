package com.bratetia.module.bridge;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bratetia.module.bridge.view.BridgeHomePageActivity;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;
import com.ixdario.fido.client.core.BridgeConnection;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/**
 * Does a loaded bridge page's part (Robolectric runs no JavaScript): calls
 * {@code window.android.bridgeInvoke({action, param, callbackKey})} on the page the activity shows and
 * returns the script the bridge then runs in the page ({@code window.dgBridge.__callback(key, {res, data})}).
 */
public final class BridgeJs {
    private static int calls;

    private BridgeJs() {
    }

    /**
     * @param json the call's argument as JSON (object, array or value); empty for none
     */
    public static String call(Activity activity, String name, String json) throws Exception {
        BridgeWebViewFragment page = page(activity);
        if (page == null) {
            return "(no bridge page on " + activity.getClass().getSimpleName() + ")";
        }
        WebView webView = (WebView) page.uiController().sourceView();
        ShadowWebView shadow = Shadows.shadowOf(webView);
        BridgeConnection android = (BridgeConnection) shadow.getJavascriptInterface("android");
        String key = "cbk_js_" + (++calls);
        JSONObject request = new JSONObject().put("action", name).put("callbackKey", key);
        if (json != null && !json.isEmpty()) {
            request.put("param", new JSONTokener(json).nextValue());
        }
        android.bridgeInvoke(request.toString());
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            ShadowLooper.idleMainLooper();
            com.bratetia.module.media.SystemPicker.answer(activity); // the user in the system's picker, camera, editor
            String last = shadow.getLastEvaluatedJavascript();
            if (last != null && last.contains(JSONObject.quote(key))) {
                return com.bratetia.module.media.SystemPicker.seen(last);
            }
            if (System.currentTimeMillis() > end) {
                return "(no answer) last script: " + last;
            }
            Thread.sleep(20);
        }
    }

    /**
     * Taps a link in the page the activity shows: the WebView hands it to the page's WebViewClient.
     *
     * @return whether the page took the link over (app links, intercepted URLs)
     */
    public static boolean link(Activity activity, String url) {
        WebView webView = (WebView) page(activity).uiController().sourceView();
        return Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /**
     * The address the shown bridge page loaded last; null without a bridge page.
     */
    public static String url(Activity activity) {
        BridgeWebViewFragment page = page(activity);
        Object view = page == null ? null : page.uiController().sourceView();
        return view instanceof WebView ? Shadows.shadowOf((WebView) view).getLastLoadedUrl() : null;
    }

    /**
     * The script the bridge ran last in the shown bridge page; null without a bridge page.
     */
    public static String script(Activity activity) {
        BridgeWebViewFragment page = page(activity);
        Object view = page == null ? null : page.uiController().sourceView();
        return view instanceof WebView ? Shadows.shadowOf((WebView) view).getLastEvaluatedJavascript() : null;
    }

    /**
     * The bridge page the user sees: the home page's current tab, else the container's page.
     */
    public static BridgeWebViewFragment page(Activity activity) {
        if (activity instanceof BridgeHomePageActivity) {
            return ((BridgeHomePageActivity) activity).currentFragment();
        }
        if (activity instanceof FragmentActivity) {
            return find(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        }
        return null;
    }

    private static BridgeWebViewFragment find(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof BridgeWebViewFragment && fragment.isAdded()) {
                return (BridgeWebViewFragment) fragment;
            }
            BridgeWebViewFragment child = find(fragment.getChildFragmentManager().getFragments());
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
