package com.bratetia.auth.core;

import org.json.JSONObject;

class JsonResponseCallback extends TokenService.JsonCallback {

    final ResultCallback resultCallback;

    @Override
    public void onResponse(Object response, int id) {
        // A response that is not a JSONObject throws ClassCastException before resultCallback runs.
        JSONObject jsonObject = (JSONObject) response;
        resultCallback.onSuccess(jsonObject);
    }

    public JsonResponseCallback(final TokenService tokenService, ResultCallback callback, ResultCallback resultCallback) {
        // The first callback goes to the superclass. The second receives parsed responses.
        super(callback);
        this.resultCallback = resultCallback;
    }
}
