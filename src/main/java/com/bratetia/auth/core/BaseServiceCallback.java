/*
 * Adapts a service's result calls to a HandlerCallback: success and the (int, String, Object)
 * failure form go to the wrapped callback, and the other overrides defer to the interface's
 * default methods. Built with the no-argument constructor, it forwards nothing.
 */
package com.bratetia.auth.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bratetia.auth.DGAuthCode;
import com.bratetia.auth.service.IDGAuthServiceCallback;

public abstract class BaseServiceCallback<T> implements IDGAuthServiceCallback<T> {
    private final HandlerCallback callback;

    public BaseServiceCallback() {
        callback = null;
    }

    public BaseServiceCallback(HandlerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void success() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void fail(int code, String msg) {
        IDGAuthServiceCallback.super.fail(code, msg);
    }

    @Override
    public void cancel() {
        IDGAuthServiceCallback.super.cancel();
    }

    @Override
    public void fail(int code, @Nullable String msg, @Nullable Object data) {
        if (callback != null) {
            // A null or empty message is replaced by a fixed default, so the receiver always gets
            // some text along with the code and data.
            callback.onErrorWithData(code, TextUtils.isEmpty(msg) ? "接入方返回失败" : msg, data);
        }
    }

    @Override
    public void fail(DGAuthCode code, Object data) {
        IDGAuthServiceCallback.super.fail(code, data);
    }

    @Override
    public void fail(DGAuthCode code, String msg) {
        IDGAuthServiceCallback.super.fail(code, msg);
    }

    @Override
    public void fail(DGAuthCode code) {
        IDGAuthServiceCallback.super.fail(code);
    }
}
