package com.ixdario.fido.client.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built bridge request, sent through {@link NetworkClient}.
 */
public final class BridgeRequest {
    private final UrlRequest config;
    private final Request request;
    private Call call;

    public BridgeRequest(UrlRequest config, Request request) {
        this.config = config;
        this.request = request;
    }

    public UrlRequest getConfig() {
        return config;
    }

    public Request getRequest() {
        return request;
    }

    public synchronized Call getCall() {
        if (call == null) {
            call = NetworkClient.getDefault().getClient().newCall(request);
        }
        return call;
    }

    public <T> void enqueue(ResponseHandler<T> responseHandler) {
        NetworkClient.getDefault().enqueue(this, responseHandler);
    }

    public Response execute() throws IOException {
        return getCall().execute();
    }
}
