package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.json.JSONException;

/**
 * 桥接函数 {@link BridgeFunction} 通用的默认实现.
 *
 * @param <T> 桥接函数内容类型
 * @see BridgeFunction
 */
public final class BridgeFunctionDefaults<T> {

    /**
     * 默认不创建桥接返回对象.
     *
     * @param source 桥接来源
     * @param data   桥接内容
     * @return null
     */
    @Nullable
    public static BridgeResult createResult(BridgeFunction function, @NonNull BridgeSource source,
            @NonNull Object data) {
        // Returning null means dispatch never calls the callback.
        return null;
    }

    /**
     * 调用指定函数获取桥接结果，并把结果分配给给定的桥接回调 {@link BridgeCallback}.
     *
     * @param source   桥接来源
     * @param data     桥接内容
     * @param callback 桥接回调
     */
    public static void dispatch(BridgeFunction function, @NonNull BridgeSource source, @NonNull Object data,
            @NonNull BridgeCallback callback) throws IOException, InterruptedException, JSONException {
        // When createResult returns null, the callback is never invoked, so the caller gets no
        // result at all.
        BridgeResult bridgeResult = function.createResult(source, data);
        if (bridgeResult != null) {
            callback.onResult(bridgeResult);
        }
    }

}
