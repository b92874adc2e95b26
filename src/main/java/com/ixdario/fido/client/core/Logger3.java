/*
 * Logging interface with debug, info, warn and error calls, some of which take a Throwable.
 */
package com.ixdario.fido.client.core;

public interface Logger3 {
    void debug(String log);

    void info(String log);

    void warn(String msg, Throwable e);

    void debug(String msg, Throwable e);

    void error(String log, Throwable e);
}
