package com.ixdario.fido.client.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON object a js api returns.
 */
public final class ApiResultBuilder {
    private final JSONObject result = new JSONObject();

    public static ApiResultBuilder builder() {
        return new ApiResultBuilder();
    }

    public ApiResultBuilder put(String key, Object value) {
        try {
            result.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSONObject build() {
        return result;
    }
}
