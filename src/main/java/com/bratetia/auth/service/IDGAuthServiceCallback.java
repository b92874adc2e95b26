package com.bratetia.auth.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.DGAuthCode;

/**
 * Outcome callback. The success variants carry optional data, and the fail variants take either a
 * DGAuthCode or a raw int error code.
 */
public interface IDGAuthServiceCallback<T> {
    /**
     * 回调数据
     */
    void success();

    void success(@Nullable T data);

    /**
     * 取消 或 失败
     */
    void cancel();

    void fail(@NonNull DGAuthCode code);

    void fail(@NonNull DGAuthCode code, @Nullable Object data);

    void fail(@NonNull DGAuthCode code, @Nullable String message);

    void fail(int errorCode, @Nullable String message);

    void fail(int errorCode, @Nullable String message, @Nullable Object data);
}
