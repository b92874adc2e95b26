/*
 * Builds a request whose query parameters are also appended to the URL. params replaces the whole
 * map, and addParams creates a LinkedHashMap on first use so that keys keep their insertion order.
 */
package com.ixdario.fido.client.core;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 待发送的Url 请求构建器
 */
public class UrlRequestBuilder extends RequestBuilder<UrlRequestBuilder> implements ParamsBuilder<UrlRequestBuilder> {

    @Override
    public BridgeRequest build() {
        if (queryParams != null) {
            // Rewrites the url field, so the appended query becomes part of the URL passed to
            // UrlRequest along with the map.
            url = buildUrl(url, queryParams);
        }
        return new UrlRequest(url, tag, queryParams, headers, id).build();
    }

    @Override
    public UrlRequestBuilder params(Map<String, String> params) {
        this.queryParams = params;
        return this;
    }

    @Override
    public UrlRequestBuilder addParams(String key, String value) {
        if (this.queryParams == null) {
            this.queryParams = new LinkedHashMap<>();
        }
        this.queryParams.put(key, value);
        return this;
    }

    /**
     * Null url or empty params return url unchanged. Otherwise each pair is appended and encoded,
     * so "/p" with a=1 and b="x y" gives "/p?a=1&b=x%20y".
     */
    public String buildUrl(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();

        Set<String> keys = params.keySet();
        for (String key : keys) {
            uriBuilder.appendQueryParameter(key, params.get(key));
        }

        Uri uri = uriBuilder.build();
        return uri.toString();
    }
}
