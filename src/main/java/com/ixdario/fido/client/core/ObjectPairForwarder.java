/*
 * Handles each key-value pair by passing both to PairDispatcher.dispatch unchanged.
 */
package com.ixdario.fido.client.core;

public class ObjectPairForwarder extends PairHandler {
    @Override
    public void handle(Object key, Object value) {
        PairDispatcher.dispatch(key, value);
    }
}
