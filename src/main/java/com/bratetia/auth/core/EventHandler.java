/*
 * Contract for a bridge event handler: getEventName names the event it answers, handle returns a
 * Result2 or null, and handleWithCallback reports through a HandlerCallback.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;

/**
 * 事件处理器
 */
public interface EventHandler<T> {

    @NonNull
    String getEventName();

    @Nullable
    Result2 handle(@NonNull BridgeSource source, @NonNull T param) throws Exception;

    void handleWithCallback(
            @NonNull BridgeSource source,
            @NonNull T param,
            @NonNull HandlerCallback callback) throws Exception;
}
