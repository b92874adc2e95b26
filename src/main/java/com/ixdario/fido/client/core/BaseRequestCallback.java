package com.ixdario.fido.client.core;

/**
 * A {@link ResponseHandler} that may also hear of the request's progress.
 */
public abstract class BaseRequestCallback<T> implements ResponseHandler<T> {

    public void onProgress(float progress, long total, int requestId) {
    }
}
