package com.belnenix.lib.network;

import java.nio.charset.StandardCharsets;

/**
 * A JSON request body (UTF-8).
 */
public class JsonBody {
    private final byte[] bytes;

    public JsonBody(String json) {
        bytes = json.getBytes(StandardCharsets.UTF_8);
    }

    public String contentType() {
        return "application/json; charset=utf-8";
    }

    public byte[] bytes() {
        return bytes;
    }
}
