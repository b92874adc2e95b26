/*
 * Subscribes H5 to onPageResume. A lifecycle callback, built on the first handle call and reused
 * after, turns each onShowWithData into an onPageResume event; every call registers that callback
 * and the listener.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 页面回到前台事件, 通过 onPageResume 事件通知 HTML5
 */
public class PageResumeHandler extends BaseEventHandler<JSONObject> {

    @NonNull
    @Override
    public String getEventName() {
        return "onPageResume";
    }

    private SourceLifecycleCallback lifecycleCallback;

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull EventParam<JSONObject> eventParam) {
        if (lifecycleCallback == null) {
            lifecycleCallback = new SourceLifecycleCallback.LifecycleAdapter() {
                @Override
                public void onShowWithData(@NonNull BridgeSource source, Object data) {
                    // Null show data becomes an empty map, so the payload is always an eventData
                    // entry holding a value; true is passed as the flag argument.
                    source.eventController().sendEventWithFlag(source, getEventName(), wrapData(data != null ? data : new HashMap<>()), true);
                }
            };
        }

        source.uiController().registerSourceLifecycleCallback(lifecycleCallback);

        source.eventController().registerListener(eventParam);
        return Result2.success(null);
    }
}
