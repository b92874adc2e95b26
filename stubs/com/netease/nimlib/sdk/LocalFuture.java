// Stand-in for the NetEase IM SDK (not served): a request already answered by the in-process IM store; the callback gets the answer when set.
package com.netease.nimlib.sdk;

public class LocalFuture<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;
    private boolean aborted;

    private LocalFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> LocalFuture<T> success(T result) {
        return new LocalFuture<>(ResponseCode.RES_SUCCESS, result);
    }

    public static <T> LocalFuture<T> failure(int code) {
        return new LocalFuture<>(code, null);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null || aborted) {
            return;
        }
        if (code == ResponseCode.RES_SUCCESS) {
            callback.onSuccess(result);
        } else if (callback instanceof RequestCallbackWrapper) {
            ((RequestCallbackWrapper<T>) callback).onResult(code, result, null);
        } else {
            callback.onFailed(code);
        }
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
