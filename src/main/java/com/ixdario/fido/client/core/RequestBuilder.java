package com.ixdario.fido.client.core;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parts every bridge request has: url, tag, headers, id, and the parameters it sends.
 *
 * @param <T> the builder's own type
 */
public abstract class RequestBuilder<T extends RequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> queryParams;
    protected int id;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(@Nullable Object tag) {
        this.tag = tag;
        return self();
    }

    public T headers(@Nullable Map<String, String> headers) {
        this.headers = headers;
        return self();
    }

    public T addHeader(String key, String value) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, value);
        return self();
    }

    public T id(int id) {
        this.id = id;
        return self();
    }

    public abstract BridgeRequest build();
}
