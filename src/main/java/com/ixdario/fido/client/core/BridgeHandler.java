package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Set;

/**
 * 分发页面的 js 调用到桥接函数
 */
public interface BridgeHandler {

    @Nullable
    BridgeContext getBridgeContext();

    void invoke(@NonNull String method, @Nullable String callbackId, @Nullable String parameters);

    String invokeSync(@NonNull String method, @Nullable String parameters, boolean whole);

    Set getAllFunctions();

    @NonNull
    Set<String> getFunctions(@Nullable String namespace);

    String dispatch(String method, String parameters);

    @NonNull
    Collection<ResultTask<?>> getHandlers();

    @Nullable
    String handlePrompt(@NonNull String message, @Nullable String defaultValue);

    void callJs(@NonNull String action, @Nullable String callbackId, @Nullable String data);
}
