package com.bratetia.auth.core;

import androidx.annotation.Nullable;

/**
 * 事件处理回调
 */
public interface HandlerCallback {

    /**
     * 成功
     */
    void onSuccess();

    /**
     * 结果
     */
    void onResult(@Nullable Result2 result);

    /**
     * 原始数据
     */
    void onData(@Nullable Object data);

    /**
     * 原始结果
     */
    void onRawResult(boolean isSuccess, int errCode, @Nullable String errMsg, @Nullable Object data);

    /**
     * 错误
     */
    void onError(int errCode, @Nullable String errMsg);

    /**
     * 带数据的错误
     */
    void onErrorWithData(int errorCode, @Nullable String errorMsg, @Nullable Object data);
}
