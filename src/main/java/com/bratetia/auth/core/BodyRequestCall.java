/*
 * Builds DELETE, HEAD, PUT or PATCH requests. The body is either a RequestBody given to the
 * constructor or the text content, sent as UTF-8 plain text. buildBody fills cachedBody once and
 * then returns it on each call. buildRequest applies the method to the shared builder and builds
 * the request.
 */
package com.bratetia.auth.core;

import android.text.TextUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * Description: PUT, PATCH, DELETE, or HEAD requests
 */
public class BodyRequestCall extends AbstractRequestCall {

    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");
    private final String content;
    private RequestBody cachedBody = null;
    private final String method;

    public BodyRequestCall(RequestBody cachedBody, String content, String method, String url, Object tag, Map<String, String> params, Map<String, String> headers, int requestId) {
        // The tag argument is not passed on; the superclass gets null, so the built request has no
        // tag.
        super(url, null, params, headers, requestId);
        this.method = method;
        this.cachedBody = cachedBody;
        // Null content becomes "", so the TextUtils.isEmpty checks in buildBody treat it as
        // absent.
        this.content = content == null ? "" : content;
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        // Switching on a null method throws NullPointerException.
        switch (method) {
            case "DELETE": {
                if (requestBody == null) {
                    requestBuilder.delete();
                } else {
                    requestBuilder.delete(requestBody);
                }
                break;
            }
            case "HEAD":
                requestBuilder.head();
                break;
            case "PUT":
                requestBuilder.put(requestBody);
                break;
            case "PATCH":
                requestBuilder.patch(requestBody);
                break;
            // Any other method string leaves the builder's method unset, and OkHttp then builds a
            // GET.
            default:
                break;
        }
        return requestBuilder.build();
    }

    @Override
    public RequestBody buildBody() {
        // This fails only when there is no cached body, the content is empty, and OkHttp says the
        // method needs a body (PUT or PATCH here). DELETE and HEAD go on with a null body.
        if (cachedBody == null && TextUtils.isEmpty(content) && HttpMethod.requiresRequestBody(method)) {
            AuthUtils.fail("requestBody and content can not be null in method:" + method);
        }
        // A body given to the constructor takes priority over the content. The content is
        // converted only once and then reused.
        if (cachedBody == null && !TextUtils.isEmpty(content)) {
            cachedBody = RequestBody.create(MEDIA_TYPE, content);
        }
        return cachedBody;
    }
}
