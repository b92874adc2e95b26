/*
 * Hands out a LogSink2 logger for a given name.
 */
package com.ixdario.fido.client.core;

public interface ILoggerFactory {
    LogSink2 getLogger(String name);
}
