/*
 * Subscribes H5 to the onPagePause event. The first handle call builds one lifecycle callback
 * whose onHide sends onPagePause with no payload; every call then registers that callback with the
 * UI controller and the listener with the event controller.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 页面进入后台事件, 通过 onPagePause 事件通知 HTML5
 */
public class PagePauseHandler extends BaseEventHandler<JSONObject> {

    @NonNull
    @Override
    public String getEventName() {
        return "onPagePause";
    }

    private SourceLifecycleCallback lifecycleCallback;

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull EventParam<JSONObject> eventParam) {
        // Built once per handler instance and reused on later calls.
        if (lifecycleCallback == null) {
            lifecycleCallback = new SourceLifecycleCallback.LifecycleAdapter() {
                @Override
                public void onHide(@NonNull BridgeSource source) {
                    source.eventController().sendEvent(source, PagePauseHandler.this.getEventName(), null);
                }
            };
        }

        source.uiController().registerSourceLifecycleCallback(lifecycleCallback);
        source.eventController().registerListener(eventParam);
        return Result2.success(null);
    }
}
