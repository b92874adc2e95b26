/*
 * Holds one HTTP request's url, tag, params, headers and request id, and prepares a shared OkHttp
 * Request.Builder in the constructor with the url, tag and headers. Subclasses supply buildBody,
 * which makes the body, and buildRequest, which sets the HTTP method on requestBuilder and builds
 * it. The body passed to buildRequest is the one from buildBody, optionally passed through
 * wrapBody. wrapBody returns the body unchanged here; subclasses override it to add progress
 * reporting.
 */
package com.bratetia.auth.core;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Desc: 封装http请求参数的相关信息
 */
public abstract class AbstractRequestCall {

    protected String url;

    protected Object tag;

    protected Map<String, String> params;

    protected Map<String, String> headers;

    protected int requestId;

    protected Request.Builder requestBuilder = new Request.Builder();

    public AbstractRequestCall(String url, Object tag, Map<String, String> params, Map<String, String> headers, int requestId) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.requestId = requestId;

        if (url == null) {
            // A null url is reported through AuthUtils.fail before the builder is set up.
            AuthUtils.fail("url can not be null.");
        }

        //init param
        initBuilder();

    }

    /**
     * 添加头部信息
     */
    private void initBuilder() {
        // The url and tag are set before the header check, so they apply even when no headers are
        // given. With null or empty headers the builder keeps its default headers.
        requestBuilder.url(url).tag(tag);
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers == null || headers.isEmpty()) {
            return;
        }
        for (String key : headers.keySet()) {
            headerBuilder.add(key, headers.get(key));
        }
        // headers() replaces any headers already on requestBuilder with this set, one value per
        // map key.
        requestBuilder.headers(headerBuilder.build());
    }

    /**
     * 构建body体（数据请求体）
     *
     * @return RequestBody
     */
    public abstract RequestBody buildBody();

    /**
     * wrap the request body for callback
     *
     * @return RequestBody
     */
    public RequestBody wrapBody(RequestBody requestBody, final Callback2 callback) {
        // By default the body is not wrapped, and the callback is ignored.
        return requestBody;
    }

    /**
     * 构建http请求
     *
     * @param requestBody requestBody
     * @return Request
     */
    public abstract Request buildRequest(RequestBody requestBody);

    public int getRequestId() {
        return requestId;
    }

}
