package com.bratetia.auth.core;

import org.json.JSONObject;

class JsonResponseCallback extends TokenService.JsonCallback {

    final ResultCallback callback2;

    @Override
    public void onResponse(Object response, int id) {
        // A response that is not a JSONObject throws ClassCastException before callback2 runs.
        JSONObject jsonObject = (JSONObject) response;
        callback2.onSuccess(jsonObject);
    }

    public JsonResponseCallback(final TokenService tokenService, ResultCallback callback, ResultCallback resultCallback) {
        // The first callback goes to the superclass. The second receives parsed responses.
        super(callback);
        callback2 = resultCallback;
    }
}
