package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

/**
 * 桥接函数的执行结果
 */
public final class BridgeResult {
    private final boolean success;
    private final int code;
    private final String message;
    private final Object data;

    private BridgeResult(boolean success, int code, String message, Object data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static BridgeResult success() {
        return success(null);
    }

    public static BridgeResult success(@Nullable Object data) {
        return new BridgeResult(true, 0, "success", data);
    }

    public static BridgeResult emptySuccess() {
        return success(null);
    }

    public static BridgeResult successWith(@Nullable Object data) {
        return success(data);
    }

    public static BridgeResult of(@Nullable Object data) {
        return success(data);
    }

    public static BridgeResult fail(int code, @Nullable String message) {
        return new BridgeResult(false, code, message, null);
    }

    public static BridgeResult fail(@Nullable String message) {
        return fail(-1, message);
    }

    public static BridgeResult failure(int code, @Nullable String message) {
        return fail(code, message);
    }

    public static BridgeResult error(int code, @Nullable String message) {
        return fail(code, message);
    }

    public static BridgeResult error(@Nullable String message) {
        return fail(-1, message);
    }

    public static BridgeResult failByCode(int code) {
        return fail(code, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
