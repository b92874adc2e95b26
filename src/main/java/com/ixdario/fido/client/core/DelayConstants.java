/*
 * Interface defining delay and retry constants, plus a schedule method that takes an id, a time
 * and a scale flag.
 */
package com.ixdario.fido.client.core;

public interface DelayConstants {
    public static final long SHORT_DELAY = 2;
    public static final long LONG_DELAY = 4;
    public static final long SHORT_RETRY = 2;
    public static final long LONG_RETRY = 4;

    public void schedule(String spId, long time, boolean scale);
}
