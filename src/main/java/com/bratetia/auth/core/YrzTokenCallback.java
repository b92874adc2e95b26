/*
 * Handles the second token response, the request to exchange an access token. It parses the body
 * through the shared JSON callback and accepts it only when errcode is 0 and a non-empty
 * `data.yrz_access_token` is present. Otherwise it posts a failure with the server's errcode,
 * errmsg and full body, and returns null so no success follows.
 */
package com.bratetia.auth.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import okhttp3.Response;

import org.json.JSONObject;

class YrzTokenCallback extends TokenService.JsonCallback {
    final ResultCallback callback;

    /**
     * The first callback is given to the parent for transport errors. The second receives success
     * and rejected-body failures. `fetchYrzToken` passes the same object to both.
     */
    public YrzTokenCallback(final TokenService tokenService, ResultCallback callback, final ResultCallback<JSONObject> resultCallback) {
        super(callback);
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(final Object response, final int id) {
        final JSONObject result = (JSONObject)response;
        if (result != null) {
            // The whole response object is passed on, not just `data`, so callers read the token
            // under data.
            this.callback.onSuccess(result);
        }
    }

    @Override
    public JSONObject parseResponse(@NonNull final Response response, final int id) throws Exception {
        JSONObject result = super.parseResponse(response, id);
        if (result != null) {
            // `optInt` returns 0 for a missing errcode, so a body without it passes that check and
            // is judged only by its `data` field.
            final int errcode = result.optInt("errcode");
            final String errmsg = result.optString("errmsg");
            final JSONObject data = result.optJSONObject("data");
            if (data == null || errcode != 0 || TextUtils.isEmpty(data.optString("yrz_access_token"))) {
                final ResultCallback resultCallback = this.callback;
                final JSONObject json = result;
                ExecutorProvider.getInstance().createExecutor()
                        .execute(() -> notifyFailure(resultCallback, errcode, errmsg, json));
                result = null;
            }
        }
        return result;
    }
    
    private static void notifyFailure(final ResultCallback callback, final int code, final String message, final JSONObject jsonObject) {
        callback.onFailure(code, message, jsonObject);
    }
}
