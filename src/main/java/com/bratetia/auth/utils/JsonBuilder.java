/*
 * Fluent wrapper around one JSONObject; a failing put, such as one with a non-finite double, is
 * dropped so chained calls continue.
 */
package com.bratetia.auth.utils;

import org.json.JSONObject;

/**
 * 构建jsonObject
 */
public final class JsonBuilder {
    private final JSONObject json = new JSONObject();

    public JsonBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignore) {
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }
}
