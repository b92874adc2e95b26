/*
 * Callback that services use to report results. Implementers supply the two success methods and
 * the three-argument fail, and every default method funnels into that fail. cancel reports
 * DGAuthCode.USER_CANCEL. The DGAuthCode overloads pass its code and msg, except the String
 * overload, which keeps the code but replaces the message.
 */
package com.bratetia.auth.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.DGAuthCode;

public interface IDGAuthServiceCallback<T> {
    /**
     * 回调数据
     */
    void success();

    void success(@Nullable T data);

    /**
     * 取消 或 失败
     */
    default void cancel() {
        fail(DGAuthCode.USER_CANCEL);
    }

    default void fail(@NonNull DGAuthCode code) {
        fail(code.code, code.msg);
    }

    default void fail(@NonNull DGAuthCode code, @Nullable Object data) {
        fail(code.code, code.msg, data);
    }

    default void fail(@NonNull DGAuthCode code, @Nullable String message) {
        fail(code.code, message);
    }

    default void fail(int errorCode, @Nullable String message) {
        fail(errorCode, message, null);
    }

    void fail(int errorCode, @Nullable String message, @Nullable Object data);
}
