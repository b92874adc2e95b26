package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 同步返回结果的 js 接口
 *
 * @param <T> 参数类型
 */
public abstract class JsApiHandler<T> implements BridgeFunction<T> {

    @NonNull
    public abstract String getApiName();

    @Nullable
    public abstract BridgeResult handle(@NonNull BridgeSource source, @NonNull T args);

    @NonNull
    @Override
    public String getId() {
        return getApiName();
    }

    @Nullable
    @Override
    public BridgeResult createResult(@NonNull BridgeSource source, @NonNull T data) {
        return handle(source, data);
    }
}
