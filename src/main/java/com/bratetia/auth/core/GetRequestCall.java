package com.bratetia.auth.core;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Description: GET request; its params are already in the url, so it has no body
 */
public class GetRequestCall extends AbstractRequestCall {

    public GetRequestCall(String url, Object tag, Map<String, String> params, Map<String, String> headers, int requestId) {
        super(url, tag, params, headers, requestId);
    }

    @Override
    public RequestBody buildBody() {
        return null;
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return requestBuilder.get().build();
    }
}
