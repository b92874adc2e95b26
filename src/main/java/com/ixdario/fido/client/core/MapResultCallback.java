package com.ixdario.fido.client.core;

import java.util.Map;

/**
 * Sends a map of parameters (StatsReporter's report) and tells a ResultHolder how it went.
 */
public interface MapResultCallback {
    /**
     * Sends the parameters.
     *
     * @param params The parameters as a Map
     * @param resultHolder The holder told of success or failure
     */
    void report(Map<String, Object> params, ResultHolder resultHolder);
}
