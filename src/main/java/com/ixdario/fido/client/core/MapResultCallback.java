package com.ixdario.fido.client.core;

import java.util.Map;

/**
 * Interface for callbacks that handle map-based results with a ResultHolder.
 */
public interface MapResultCallback {
    /**
     * Delivers a result to the callback.
     *
     * @param result The result data as a Map
     * @param resultHolder The result holder
     */
    void deliverResult(Map<String, Object> result, ResultHolder resultHolder);
}
