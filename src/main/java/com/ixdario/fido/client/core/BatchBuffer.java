/*
 * Declares a buffer contract with flush, capacity, count, size, a settable threshold, and three
 * shared interval constants.
 */
package com.ixdario.fido.client.core;

public interface BatchBuffer {
    int LONG_INTERVAL = 120_000;
    int MEDIUM_INTERVAL = 30_000;

    int SHORT_INTERVAL = 10_000;

    void flush();

    int getCapacity();

    int getCount();

    int getSize();

    void setThreshold(int count);
}
