package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面事件 (nativeEvent.on / off): 以事件名注册, 原生侧经 {@link EventTracker#dispatchEvent} 触发.
 *
 * @param <T> 事件参数类型
 */
public abstract class JsCallbackHandler<T> implements BridgeFunction<JsCallbackHandler.JsCall<T>> {

    /**
     * 事件名称
     */
    @NonNull
    public abstract String getName();

    @NonNull
    @Override
    public String getId() {
        return getName();
    }

    @Override
    public void execute(@NonNull BridgeSource source, @NonNull JsCall<T> call, @NonNull BridgeCallback callback)
            throws IOException, InterruptedException, JSONException {
        handle(source, call, callback);
    }

    /**
     * 登记 (on) 或注销 (off) 页面对该事件的监听
     */
    @SuppressWarnings("unchecked")
    public void handle(@NonNull BridgeSource source, @NonNull JsCall<T> call, @NonNull BridgeCallback callback)
            throws IOException, InterruptedException, JSONException {
        if (EventBusPlugin.ACTION_OFF.equals(call.action)) {
            EventBusPlugin.getInstance().removeListener(source, call.name);
        } else {
            EventBusPlugin.getInstance().addListener(source, call.name, (JsCall<JSONObject>) (JsCall<?>) call);
        }
        callback.onSuccess();
    }

    public static String toJson(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }

    /**
     * 事件数据放在 eventData 下
     */
    public static Map<String, Object> wrapData(@Nullable Object eventData) {
        Map<String, Object> result = new HashMap<>();
        result.put("eventData", eventData);
        return result;
    }

    public static final class JsCall<T> {
        public final String name;
        public final String action;
        public final boolean once;
        public final String id;
        public final Object post;
        public final T param;

        public JsCall(String name, String action, boolean once, String id, Object post, T param) {
            this.name = name;
            this.action = action;
            this.once = once;
            this.id = id;
            this.post = post;
            this.param = param;
        }
    }
}
