package com.ixdario.fido.client.core;

/**
 * Where the statistics events are kept on the device.
 */
public interface LogStore {

    void insert(long time, int priority, String data);
}
