/*
 * Gives EventHandler a default pair of methods: handle returns null, and handleWithCallback runs
 * handle and forwards its result to the callback.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;

/**
 * 抽象 EventHandler
 */
public abstract class AbstractEventHandler<T> implements EventHandler<T> {

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull T param) throws Exception {
        return null;
    }

    @Override
    public void handleWithCallback(@NonNull BridgeSource source, @NonNull T param, @NonNull HandlerCallback callback) throws Exception {
        Result2 result = handle(source, param);
        // A null result calls no callback method at all, so with the default handle the caller
        // hears nothing.
        if (null != result) {
            callback.onResult(result);
        }
    }
}
