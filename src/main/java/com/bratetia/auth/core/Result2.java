/*
 * Immutable outcome of a bridge call. The two factories fix its shape: success always has code 0,
 * message "success" and the given data; failure carries the caller's code and message with null
 * data.
 */
package com.bratetia.auth.core;

import androidx.annotation.Nullable;

/**
 * 结果包装类，用于表示 JSBridge 执行结果
 */
public final class Result2 {
    private final boolean success;
    private final int code;
    private final String msg;
    private final Object data;

    public static Result2 failure(int code, @Nullable String msg) {
        return new Result2(false, code, msg, null);
    }

    /**
     * Callers should read `isSuccess()` rather than the code, because nothing stops a failure from
     * also being built with code 0.
     */
    public static Result2 success(@Nullable Object data) {
        return new Result2(true, 0, "success", data);
    }

    private Result2(boolean success, int code, String msg, Object data) {
        this.success = success;
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
