/*
 * Reports response bytes or an integer error code, each tagged with a request ID.
 */
package com.ixdario.fido.client.core;

public interface ResultCallback2 {
    void onResult(byte[] response, String requestId);

    void onError(int errorCode, String requestId);
}
