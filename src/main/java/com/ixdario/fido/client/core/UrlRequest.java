package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A bridge request as built: method, url (with its query), headers, body.
 */
public class UrlRequest {
    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final int id;
    private String method = NetworkClient.HttpMethod2.GET;
    private RequestBody body;

    public UrlRequest(String url, @Nullable Object tag, @Nullable Map<String, String> params,
                      @Nullable Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public UrlRequest method(String method, @Nullable RequestBody body) {
        this.method = method;
        this.body = body;
        return this;
    }

    public int getId() {
        return id;
    }

    @Nullable
    public Map<String, String> getParams() {
        return params;
    }

    public BridgeRequest build() {
        Request.Builder builder = new Request.Builder().url(url).method(method, body);
        if (tag != null) {
            builder.tag(tag);
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return new BridgeRequest(this, builder.build());
    }
}
