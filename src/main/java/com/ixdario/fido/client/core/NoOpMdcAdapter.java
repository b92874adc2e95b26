package com.ixdario.fido.client.core;

import java.util.Map;

/**
 * This adapter ignores all operations on the MDC (they are no-op operations).
 */
public class NoOpMdcAdapter implements MDCAdapter {

    @Override
    public void put(String key, String val) {
    }

    /**
     * Reads return null rather than empty values, here and in getCopyOfContextMap; callers must
     * allow for null.
     */
    @Override
    public String get(String key) {
        return null;
    }

    @Override
    public void remove(String key) {
    }

    @Override
    public void clear() {
    }

    @Override
    public Map<String, String> getCopyOfContextMap() {
        return null;
    }

    @Override
    public void setContextMap(Map<String, String> contextMap) {
    }
}
