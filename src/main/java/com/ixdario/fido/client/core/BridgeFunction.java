package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.json.JSONException;

/**
 * 桥接函数: {@link com.ixdario.fido.client.core.ResultTask} 加上默认实现, 异步调用默认交给同步结果.
 *
 * @param <T> 参数类型
 */
public interface BridgeFunction<T> extends com.ixdario.fido.client.core.ResultTask<T> {

    @Override
    default void execute(@NonNull BridgeSource source, @NonNull T data, @NonNull BridgeCallback callback)
            throws IOException, InterruptedException, JSONException {
        BridgeFunctionDefaults.dispatch(this, source, data, callback);
    }

    @Nullable
    @Override
    default BridgeResult createResult(@NonNull BridgeSource source, @NonNull T data)
            throws IOException, InterruptedException, JSONException {
        return BridgeFunctionDefaults.createResult(this, source, data);
    }
}
