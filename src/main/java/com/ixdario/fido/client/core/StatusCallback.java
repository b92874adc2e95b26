package com.ixdario.fido.client.core;

/**
 * Receives warnings, messages, integer progress and a completion signal.
 */
public interface StatusCallback {

    void onWarning(String warning);

    void onMessage(String message);

    void onProgress(int current);

    void onComplete();
}
