/*
 * Returns the shared SLF4J no-op logger for every name, discarding all output.
 */
package com.ixdario.fido.client.core;

import org.slf4j.helpers.NOPLogger;

public class NopLoggerFactory implements ILoggerFactory {

    @Override
    public LogSink2 getLogger(String s) {
        return NOPLogger.NOP_LOGGER;
    }
}
