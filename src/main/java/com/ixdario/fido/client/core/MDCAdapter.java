package com.ixdario.fido.client.core;

import java.util.Map;

/**
 * This interface abstracts the service offered by various MDC implementations.
 */
public interface MDCAdapter {

    /**
     * Put a context value (the <code>val</code> parameter) as identified with
     * the <code>key</code> parameter into the current thread's context map.
     */
    public void put(String key, String val);

    /**
     * Get a copy of the current thread's context map.
     */
    public Map<String, String> getCopyOfContextMap();

    /**
     * Set the current thread's context map from the map passed as parameter.
     *
     * @param contextMap keys and values of type String
     */
    public void setContextMap(Map<String, String> contextMap);

    /**
     * Clear parameters
     */
    public void clear();

    /**
     * Get the current thread's MDC value for the key.
     */
    public String get(String key);

    /**
     * Remove the key and its corresponding value from the MDC.
     */
    public void remove(String key);
}
