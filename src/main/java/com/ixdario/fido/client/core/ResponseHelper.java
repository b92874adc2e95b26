package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

/**
 * 通用响应助手类
 */
public final class ResponseHelper {

    /**
     * 成功响应
     * @param callback 回调
     */
    public static void succeed(BridgeCallback callback) {
        // Reports success with null data through onSuccess, not onResult.
        callback.onSuccess(null);
    }

    /**
     * 成功响应- 带返回结果
     * @param callback 回调
     * @param result 结果
     */
    public static void succeedWithData(BridgeCallback callback, @Nullable Object result) {
        callback.onResult(true, 0, "success", result);
    }

    /**
     * 响应处理.
     * @param callback 回调
     * @param response 响应
     */
    public static void handleResponse(BridgeCallback callback, @Nullable BridgeResult response) {
        // A null response never invokes the callback.
        if (response != null) {
            callback.onResult(response.isSuccess(), response.getCode(), response.getMessage(), response.getData());
        }
    }

    /**
     * 通用失败处理.
     * @param callback 回调
     * @param code 错误码
     * @param message 错误信息
     */
    public static void fail(BridgeCallback callback, int code, @Nullable String message) {
        // The third onFailure argument is always null.
        callback.onFailure(code, message, null);
    }

    /**
     * 失败响应- 带返回结果
     *
     * @param callback 回调
     * @param code 错误码
     * @param error 错误信息
     * @param result 结果
     */
    public static void failWithData(BridgeCallback callback, int code, @Nullable String error, @Nullable Object result) {
        // Reports failure while still passing a result to the caller.
        callback.onResult(false, code, error, result);
    }
}
