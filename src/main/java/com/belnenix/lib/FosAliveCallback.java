/*
 * Receives a liveness outcome as error code, message, signature and image text.
 */
package com.belnenix.lib;

public interface FosAliveCallback {
    void aliveCallback(int errorCode, String message, String signature, String image);
}
