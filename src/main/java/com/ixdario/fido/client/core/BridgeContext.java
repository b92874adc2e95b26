package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

/**
 * 在页面中执行脚本
 */
public interface BridgeContext {

    void execute(@Nullable String script, @Nullable ValueCallback<String> callback);

    default void addScript(@Nullable String script) {
        execute(script, null);
    }

    default void evaluateScript(@Nullable String script) {
        execute(script, null);
    }
}
