/*
 * Builds a DELETE request carrying a string body plus the inherited URL, params and headers,
 * wrapped in a RequestCall.
 */
package com.bratetia.auth.core;

public class DeleteRequestBuilder extends RequestBuilder<DeleteRequestBuilder> {
    private String body;

    public DeleteRequestBuilder(String method) {
    }

    public DeleteRequestBuilder setBody(String body) {
        this.body = body;
        return this;
    }

    @Override
    public RequestCall build() {
        // Request id 0 is passed on every build.
        BodyRequestCall otherRequest = new BodyRequestCall(
            null,
            body,
            "DELETE",
            url,
            null,
            params,
            headers,
            0
        );
        return new RequestCall(otherRequest);
    }
}
