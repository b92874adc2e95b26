package com.tencent.smtt.bridge.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixdario.fido.client.core.BridgeContext;
import com.ixdario.fido.client.core.BridgeManager;
import com.ixdario.fido.client.core.BridgeSource;
import com.ixdario.fido.client.core.DebugLog;
import com.ixdario.fido.client.core.EventBusPlugin;
import com.ixdario.fido.client.core.EventHostContext;
import com.ixdario.fido.client.core.EventSender;
import com.ixdario.fido.client.core.EventTracker;
import com.ixdario.fido.client.core.JsCallbackHandler;
import com.ixdario.fido.client.core.LifecycleCallback;
import com.ixdario.fido.client.core.Plugin;
import com.ixdario.fido.client.core.SourceViewHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A fragment whose view {@code T} is the source of bridge calls: it answers the page through its
 * {@link #getBridgeJSExecutor()} and passes its lifecycle on to the bridge functions.
 *
 * @param <T> the view that shows the page
 */
public abstract class BridgeSourceFragment<T extends View> extends Fragment implements EventHostContext {

    protected T mSourceView;

    protected Bundle mSavedInstanceState;

    protected Object mResumeParam;

    protected String mSourceHost;

    private final List<LifecycleCallback> lifecycleCallbacks = new ArrayList<>();

    /**
     * Runs scripts in the page.
     */
    @NonNull
    public abstract BridgeContext getBridgeJSExecutor();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @NonNull
    @Override
    public Context context() {
        return requireContext();
    }

    @NonNull
    @Override
    public String sourceHost() {
        return mSourceHost == null ? "" : mSourceHost;
    }

    @NonNull
    @Override
    public Bundle sourceBundle() {
        Bundle arguments = getArguments();
        return arguments == null ? new Bundle() : arguments;
    }

    @NonNull
    @Override
    public EventTracker eventController() {
        return eventTracker;
    }

    @NonNull
    @Override
    public EventSender eventSender() {
        return eventSender;
    }

    @NonNull
    @Override
    public SourceViewHost uiController() {
        return viewHost;
    }

    @Override
    public void onStart() {
        super.onStart();
        for (LifecycleCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (LifecycleCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onActivate(mResumeParam);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (LifecycleCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (LifecycleCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (LifecycleCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (LifecycleCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onDestroy();
        }
        lifecycleCallbacks.clear();
        EventBusPlugin.getInstance().clearListeners(this);
    }

    /**
     * Fires {@code eventId} in the page: {@code window.<bridge>.__fire(id, data)}.
     */
    private final EventSender eventSender = (eventId, data) -> {
        String bridgeName = BridgeManager.getInstance().getConfig(sourceHost()).bridgeAlias;
        getBridgeJSExecutor().evaluateScript(String.format("if(window.%s) {window.%s.__fire(%s, %s);}",
                bridgeName, bridgeName, JSONObject.quote(String.valueOf(eventId)), toJsonText(data)));
    };

    private final EventTracker eventTracker = new EventTracker() {

        /**
         * Sends the event to the listeners that this page registered for its name.
         */
        @Override
        public void dispatchEvent(@NonNull BridgeSource source, @Nullable String eventName, @Nullable Object data) {
            Map<String, List<JsCallbackHandler.JsCall<JSONObject>>> listeners =
                    EventBusPlugin.getInstance().listenersByTarget.get(source);
            List<JsCallbackHandler.JsCall<JSONObject>> calls = listeners == null ? null : listeners.get(eventName);
            if (calls == null) {
                return;
            }
            for (JsCallbackHandler.JsCall<JSONObject> call : new ArrayList<>(calls)) {
                source.eventSender().send(call.id, JsCallbackHandler.wrapData(parseJson(data)));
                if (call.once) {
                    calls.remove(call);
                }
            }
        }

        @Override
        public void logEntry(@NonNull EventHostContext context, @Nullable String eventName, @Nullable Object parameters) {
            DebugLog.logDebug("BridgeSource", "event %s %s", eventName, parameters);
        }

        @Override
        public void reportEvent(@Nullable String category, @Nullable String action, @NonNull String label, boolean includeTimestamp) {
            DebugLog.logDebug("BridgeSource", "report %s %s %s", category, action, label);
        }

        @Override
        public void logEntryWithFlag(@NonNull EventHostContext context, @Nullable String eventName, @Nullable Object parameters, boolean enabled) {
            if (enabled) {
                logEntry(context, eventName, parameters);
            }
        }

        @Override
        public boolean isEnabled(@Nullable String trackerName) {
            return BridgeManager.getInstance().isLogEnabled();
        }

        @Override
        public void dispatchRequest(@NonNull Plugin.PluginCallback<?> callback) {
        }

        @Override
        public void setTag(@NonNull String tagName, @Nullable String tagValue) {
        }

        @Override
        public void onEvent(@NonNull String category, @Nullable String action, boolean enabled) {
            for (LifecycleCallback callback : new ArrayList<>(lifecycleCallbacks)) {
                callback.onEvent(category);
            }
        }
    };

    private final SourceViewHost viewHost = new SourceViewHost() {
        @Override
        public View sourceView() {
            return mSourceView;
        }

        @Override
        public void registerSourceLifecycleCallback(@NonNull LifecycleCallback callback) {
            if (!lifecycleCallbacks.contains(callback)) {
                lifecycleCallbacks.add(callback);
            }
        }

        @Override
        public void addView(@NonNull View view, @NonNull ViewGroup.LayoutParams params) {
            View root = getView();
            if (root instanceof ViewGroup) {
                ((ViewGroup) root).addView(view, params);
            }
        }

        @Override
        public void removeView(@NonNull View view) {
            View root = getView();
            if (root instanceof ViewGroup) {
                ((ViewGroup) root).removeView(view);
            }
        }

        @Override
        public void unregisterSourceLifecycleCallback(@Nullable LifecycleCallback callback) {
            lifecycleCallbacks.remove(callback);
        }
    };

    @Nullable
    private static Object parseJson(@Nullable Object data) {
        if (data instanceof String) {
            String text = ((String) data).trim();
            try {
                if (text.startsWith("{")) {
                    return new JSONObject(text);
                } else if (text.startsWith("[")) {
                    return new JSONArray(text);
                }
            } catch (Exception ignored) {
            }
        }
        return data;
    }

    private static String toJsonText(@Nullable Object data) {
        if (data == null) {
            return "{}";
        } else if (data instanceof Map) {
            return new JSONObject((Map<?, ?>) data).toString();
        } else if (data instanceof JSONObject || data instanceof JSONArray) {
            return data.toString();
        } else if (data instanceof String) {
            return JSONObject.quote((String) data);
        }
        return JSONObject.wrap(data) == null ? "{}" : String.valueOf(JSONObject.wrap(data));
    }
}
