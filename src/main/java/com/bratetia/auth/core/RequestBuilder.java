/*
 * Base for the fluent request builders: shared URL, header and param fields, setters that return
 * the concrete subclass through the self-typed T, and an abstract build.
 */
package com.bratetia.auth.core;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RequestBuilder<T extends RequestBuilder<?>> {

    protected String url;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public T setUrl(String url) {
        this.url = url;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
