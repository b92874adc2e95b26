/*
 * Builds a GET request, folding params into the URL's query string before creating the call.
 */
package com.bratetia.auth.core;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> {

    @Override
    public RequestCall build() {
        // Params are appended only when both a URL and a non-empty map exist; appendQueryParameter
        // encodes values and keeps the existing query, so "/p?a=1" with {b: "x y"} becomes
        // "/p?a=1&b=x%20y".
        if (params != null && url != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, params.get(key));
            }
            // url is overwritten, so calling build twice appends the params a second time.
            url = builder.build().toString();
        }

        GetRequestCall otherRequest = new GetRequestCall(url, null, params,headers,0);
        return new RequestCall(otherRequest);
    }

    public GetRequestBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public GetRequestBuilder addParam(String key, String value) {
        if (this.params == null) {
            // LinkedHashMap keeps insertion order, so query parameters appear in the order they
            // were added.
            params = new LinkedHashMap<>();
        }
        params.put(key, value);
        return this;
    }
}
