package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

/**
 * 桥接函数的结果回调, 结果最终经 {@link #deliver} 发给页面
 */
public interface BridgeCallback {

    void deliver(boolean success, int status, @Nullable String msg, @Nullable Object data);

    void complete(int code, String msg, Object data);

    void completeWith(BridgeResult bridgeResult);

    void onSuccess();

    void onSuccess(@Nullable Object data);

    void onFail(int code, @Nullable String message);

    default void onFailure(int code, @Nullable String message, @Nullable Object data) {
        deliver(false, code, message, data);
    }

    default void onFailWithData(int code, @Nullable String message, @Nullable Object data) {
        onFailure(code, message, data);
    }

    default void onError(int code, @Nullable String message, @Nullable Object data) {
        onFailure(code, message, data);
    }

    default void onResult(boolean success, int code, @Nullable String message, @Nullable Object data) {
        deliver(success, code, message, data);
    }

    default void onResult(@Nullable BridgeResult result) {
        ResponseHelper.handleResponse(this, result);
    }
}
