// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl;

public class RouterErrorResult {

    private final RouterRequest originalRequest;
    private final Throwable error;

    public RouterErrorResult(RouterRequest originalRequest, Throwable error) {
        this.originalRequest = originalRequest;
        this.error = error;
    }

    public RouterRequest getOriginalRequest() {
        return originalRequest;
    }

    public Throwable getError() {
        return error;
    }
}
