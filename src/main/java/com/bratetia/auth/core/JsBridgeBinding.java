/*
 * Object exposed to page JavaScript: each @JavascriptInterface method parses a JSON string from
 * the page and passes an action name, a key and a payload to the runtime's invokeAsync. The
 * constructor throws when the source's host has no registered config. attach builds that config's
 * interceptor chain and runs it on the runtime's WebView. Both attach and every forwarded call
 * cast the runtime to JsBridgeHandler.
 */
package com.bratetia.auth.core;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView 与 web 进行交互桥接类
 */
public final class JsBridgeBinding implements Cancelable {

    private final BridgeSource source;
    private final SessionMarker runtime;

    public JsBridgeBinding(@NonNull BridgeSource source, SessionMarker runtime) {
        this.source = source;
        this.runtime = runtime;
        //这里检查一下当前Host配置了没
        HostConfigRegistry.getInstance().getHostConfig(source.sourceHost());
    }

    public SessionMarker getRuntime() {
        return runtime;
    }

    public void attach() {
        BridgeConfig config = HostConfigRegistry.getInstance().getHostConfig(source);
        Interceptor2.Chain chain = config.newChain(source);
        ((InterceptorChainImpl) chain)
                .proceed(((JsBridgeHandler) runtime).getWebView());
    }

    // ========================== js 调用 native 方法 ==========================
    @JavascriptInterface
    public void bridgeInvoke(String data) {
        AuthUtils.logDebug("c", "bridgeInvoke:" + data);
        if (runtime == null) return;
        String action = null;
        String callbackKey = null;
        String param = null;
        try {
            // Malformed JSON leaves action null, so nothing is dispatched. A well-formed object
            // with no action key still dispatches, with action "", because optString returns an
            // empty string for a missing key.
            JSONObject jo = new JSONObject(data);
            callbackKey = jo.optString("callbackKey");
            action = jo.optString("action");
            // isNull holds for a missing key or a JSON null, so in both cases param stays Java
            // null instead of becoming the text "null".
            if (!jo.isNull("param")) {
                param = jo.optString("param");
            }
        } catch (JSONException ignored) {
        }
        if (action != null) {
            ((JsBridgeHandler) runtime).invokeAsync(action, callbackKey, param);
        }
    }

    @JavascriptInterface
    public void nativeEvent(String data) {
        AuthUtils.logDebug("c", "nativeEvent:" + data);
        if (runtime == null) return;
        String eventId = null;
        String eventName = null;
        try {
            JSONObject jo = new JSONObject(data);
            eventId = jo.optString("id");
            eventName = jo.optString("name");
        } catch (JSONException ignored) {
        }
        // The event name becomes the action, the event id the key, and the whole raw string is
        // passed as the payload.
        if (eventName != null) {
            ((JsBridgeHandler) runtime).invokeAsync(eventName, eventId, data);
        }
    }

    @JavascriptInterface
    public void subscribeEvent(String data) {
        AuthUtils.logDebug("c", "subscribeEvent:" + data);
        if (runtime == null) return;
        String callbackKey = null;
        try {
            JSONObject jo = new JSONObject(data);
            callbackKey = jo.optString("id");
        } catch (JSONException ignored) {
        }
        ((JsBridgeHandler) runtime).invokeAsync("eventBus", callbackKey, data);
    }
}
