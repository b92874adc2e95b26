/*
 * Exposes three @JavascriptInterface entry points (bridgeInvoke, nativeEvent and subscribeEvent)
 * that the page can call with a JSON string. Each one logs the raw input and then pulls a method
 * name and callback id from the JSON. All three route to invoke on a DefaultBridge built once in
 * the constructor from the host context and bridge context. register hands that bridge's handlers
 * to the BridgeManager entry for the host's source host. injectScripts asks the manager's config
 * for that host to create an action request, then proceeds with it using the bridge context.
 */
package com.ixdario.fido.client.core;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * === 前端与 Native 交互服务 ===
 */
public final class JsBridge2 implements BridgeConnection {
    public final EventHostContext hostContext;
    public final BridgeHandler bridge;
    public final BridgeContext context;
    public final static String TAG = "c";

    public JsBridge2(@NonNull EventHostContext hostContext,BridgeContext config) {
        this.hostContext = hostContext;
        this.context = config;
        // The bridge is created once here and never reassigned, so register and every entry point
        // use this same handler set.
        bridge = new DefaultBridge(this.hostContext, config);
    }


    @Override
    public void register() {
        // Registers under hostContext.sourceHost(), so injectScripts must look up config with that
        // same host.
        BridgeManager.Companion.getInstance().forHost(hostContext.sourceHost()).withContext(hostContext).register(bridge.getHandlers());
    }

    /**
     * Prepares the page for the bridge: runs the host's interceptors, which inject the scripts.
     */
    @Override
    public void injectScripts() {
        ActionHandler.ActionRequest request = BridgeManager.getInstance().getConfig(this.hostContext.sourceHost())
                .createActionRequest(this.hostContext);
        ((JsActionRequest) request).proceed(context);
    }

    @Override
    public BridgeHandler getBridge() {
        return bridge;
    }

    @Override
    @JavascriptInterface
    public final void bridgeInvoke(String params) {
        DebugLog.logDebug(TAG, "bridgeInvoke:" + params);
        if (null == bridge) {
            return;
        }
        String methodName = null;
        String param = null;
        String callback = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            methodName = jsonObject.optString("action");
            callback = jsonObject.optString("callbackKey");
            if (!jsonObject.isNull("param")) {
                param = jsonObject.optString("param");
            }
        } catch (JSONException ignored) {
        }
        // optString returns "" for a missing key, so after a successful parse methodName is
        // non-null and even an empty action is forwarded. Only malformed JSON leaves it null and
        // skips the call. For example, {"action":"share","callbackKey":"cb1","param":{"x":1}}
        // gives invoke("share", "cb1", "{\"x\":1}"), and an absent or JSON-null param gives null.
        if (methodName != null) {
            bridge.invoke(methodName, callback, param);
        }
    }

    @Override
    public String getName() {
        return "android";
    }

    @Override
    @JavascriptInterface
    public final void nativeEvent(String params) {
        DebugLog.logDebug(TAG, "nativeEvent:" + params);
        if (null == bridge) {
            return;
        }
        String methodName = null;
        String callback = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            callback = new JSONObject(params).optString("id");
            // Reads "id" as the callback and "name" as the method. These keys differ from
            // bridgeInvoke's "callbackKey" and "action".
            methodName = jsonObject.optString("name");
        } catch (JSONException ignored) {
        }
        if (methodName != null) {
            // 将参数原样传递
            bridge.invoke(methodName, callback, params);
        }
    }

    @Override
    @JavascriptInterface
    public final void subscribeEvent(String params) {
        DebugLog.logDebug(TAG, "subscribeEvent:" + params);
        if (null == bridge) {
            return;
        }
        String callback = null;
        try {
            callback = new JSONObject(params).optString("id");
        } catch (JSONException ignored) {
        }
        // Always dispatches to "eventBus", even when parsing fails; callback then stays null and
        // the raw string is still passed.
        bridge.invoke("eventBus", callback, params);
    }
}
