/*
 * Ends a token request: a success result, which must be a JSONObject, finishes auth through
 * AuthSdkManager with code SUCCESS, while a failure goes back to the handler callback with its
 * code, message and data.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;

import org.json.JSONObject;

class CallbackAdapter2 implements ResultCallback {
    final HandlerCallback callback;

    public CallbackAdapter2(CompletedAuthAction outer, HandlerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject obj = (JSONObject) result;
        AuthSdkManager.getInstance().finishAuth(DGAuthCode.SUCCESS.code, "success", obj);
    }

    @Override
    public void onFailure(int code, String msg, JSONObject data) {
        this.callback.onErrorWithData(code, msg, data);
    }
}
