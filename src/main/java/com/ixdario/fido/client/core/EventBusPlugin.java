/*
 * Runs an event bus for bridge pages. A command with action "on" registers a callback under an
 * event name for its source, "off" drops every callback of that name for the source, and "trigger"
 * sends a payload to every source registered for the name. Listeners live in a WeakHashMap keyed
 * by BridgeSource, then by event name, then as a list of calls, so a source's entries can vanish
 * once nothing else strongly references it. execute passes the call to
 * BridgeFunctionDefaults.dispatch, and createResult handles the JSON params.
 */
package com.ixdario.fido.client.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件处理插件
 */
public final class EventBusPlugin implements BridgeFunction {

    public static final String ACTION_ON = "on";
    public static final String ACTION_OFF = "off";
    public static final String ACTION_TRIGGER = "trigger";

    public EventBusPlugin() {
    }

    /**
     * One shared instance, created when SingletonHolder is first loaded.
     */
    public static EventBusPlugin getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void execute(BridgeSource source, Object params, BridgeCallback callback) throws IOException, InterruptedException, JSONException {
        BridgeFunctionDefaults.dispatch(this, source, params, callback);
    }

    /**
     * Weak keys let a discarded source lose its listeners without clearListeners; the inner maps
     * and lists are created by addListener and pruned once empty.
     */
    public final WeakHashMap<BridgeSource, HashMap<String, List<JsCallbackHandler.JsCall<JSONObject>>>> listenersByTarget =
                                                                                            new WeakHashMap<>();
    @NonNull
    @Override
    public String getId() {
        return "eventBus";
    }

    @Override
    public BridgeResult createResult(@NonNull BridgeSource source, @NonNull Object params) {
        // The cast assumes params is a JSONObject; anything else throws ClassCastException.
        return handleEventCommand(source, (JSONObject) params);
    }

    public void clearListeners(@NonNull BridgeSource source) {
        // Drops every listener of the source at once, for all event names.
        listenersByTarget.remove(source);
    }

    public void dispatchEvent(@NonNull String eventName, @Nullable Object post) {
        Set<BridgeSource> keySet = listenersByTarget.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        for (Iterator<BridgeSource> iterator = keySet.iterator(); iterator.hasNext(); ) {
            BridgeSource source = iterator.next();
            HashMap<String, List<JsCallbackHandler.JsCall<JSONObject>>> listenersByEvent = listenersByTarget.get(source);
            // Sources that never subscribed to this name are skipped.
            if (listenersByEvent == null || !listenersByEvent.containsKey(eventName)) {
                continue;
            }
            List<JsCallbackHandler.JsCall<JSONObject>> calls = listenersByEvent.get(eventName);
            if (calls == null || calls.isEmpty()) {
                continue;
            }
            for (Iterator<JsCallbackHandler.JsCall<JSONObject>> it = calls.iterator(); it.hasNext(); ) {
                JsCallbackHandler.JsCall<JSONObject> call = it.next();
                // Each call's id is sent with the event; the payload is wrapped by
                // JsCallbackHandler.wrapData, null included.
                source.eventSender().send(call.id, JsCallbackHandler.wrapData(post));
                // One-shot listeners are removed through the iterator after their first delivery,
                // which avoids a ConcurrentModificationException. With one "once" and one regular
                // listener, the first trigger reaches both and the second only the regular one.
                if (call.once) {
                    it.remove();
                }
            }
            // Prunes the empty name entry and then the source itself, through the outer iterator
            // so the key set can change during the loop.
            if (calls.isEmpty()) {
                listenersByEvent.remove(eventName);
                if (listenersByEvent.isEmpty()) {
                    iterator.remove();
                }
            }
        }
    }

    public BridgeResult handleEventCommand(@NonNull BridgeSource source, @NonNull JSONObject params) {
        JsCallbackHandler.JsCall<JSONObject> jsCall;
        // optString and optBoolean return "" or false for missing keys, so only get("post") or the
        // JsCall constructor can throw here.
        try {
            String action = params.optString("action");
            String eventName = params.optString("name");
            boolean once = params.optBoolean("once");
            String eventId = params.optString("id");
            JSONObject eventParam = params.optJSONObject("param");
            Object post = params.has("post") ? params.get("post") : null;
            jsCall = new JsCallbackHandler.JsCall<>(eventName, action, once, eventId, post, eventParam);
        } catch (Exception ex) {
            ex.printStackTrace();
            // -2 marks bad parameters, as in the empty name and action checks below.
            return BridgeResult.error(-2, "param error, " + ex.getMessage());
        }
        new StringBuilder().append("eventName = ").append(jsCall.name).append(", action = ").append(jsCall.action).append(", eventId = ").append(jsCall.id).append(", event param = ").append(jsCall.param).append(", post = ").append(jsCall.post);
        // A missing name arrives as "" from optString and is rejected here.
        if (TextUtils.isEmpty(jsCall.name)) {
            return BridgeResult.error(-2, "name不可为空");
        }
        if (TextUtils.isEmpty(jsCall.action)) {
            return BridgeResult.error(-2, "action不可为空");
        }
        switch (jsCall.action) {
            case ACTION_ON:
                addListener(source, jsCall.name, jsCall);
                break;
            case ACTION_OFF:
                removeListener(source, jsCall.name);
                break;
            case ACTION_TRIGGER:
                dispatchEvent(jsCall.name, jsCall.post);
                break;
            default:
                // -1 marks an unknown action; anything other than the three constants ends here.
                return BridgeResult.error(-1, "不支持action:" + jsCall.action);
        }
        // Echoes the caller's param object, which is null when "param" is absent or not a JSON
        // object.
        return BridgeResult.success(jsCall.param);
    }

    public static class SingletonHolder {
        public static final EventBusPlugin INSTANCE = new EventBusPlugin();
        public static EventBusPlugin getInstance() {
            return INSTANCE;
        }
    }

    public final void addListener(@NonNull BridgeSource source, @NonNull String eventName,
            @NonNull JsCallbackHandler.JsCall<JSONObject> jsCall) {
        // Empty names are dropped without an error; handleEventCommand has already rejected them.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        HashMap<String, List<JsCallbackHandler.JsCall<JSONObject>>> listenersByEvent = this.listenersByTarget.get(source);
        if (listenersByEvent == null) {
            listenersByEvent = new HashMap<>();
        }

        List<JsCallbackHandler.JsCall<JSONObject>> calls = listenersByEvent.get(eventName);
        if (calls == null) {
            calls = new ArrayList<>();
        }

        // No duplicate check: registering the same call twice makes each trigger send to it twice.
        calls.add(jsCall);
        listenersByEvent.put(eventName, calls);
        // put writes the list and map back in case they were newly created above.
        this.listenersByTarget.put(source, listenersByEvent);
    }

    public void removeListener(@NonNull BridgeSource source, @NonNull String eventName) {
        HashMap<String, List<JsCallbackHandler.JsCall<JSONObject>>> listenersByEvent = this.listenersByTarget.get(source);
        if (listenersByEvent == null) {
            return;
        }

        // Removes every listener of the name, one-shot or not, then the source entry if nothing is
        // left.
        listenersByEvent.remove(eventName);
        if (listenersByEvent.size() == 0) {
            this.listenersByTarget.remove(source);
        }
    }

}
