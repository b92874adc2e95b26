/*
 * Interface grouping the headers, settings, handlers, stores, options, cache flag and certificate
 * streams that a request configuration supplies.
 */
package com.ixdario.fido.client.core;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

public interface RequestConfig {
    Map<String, String> getHeaders();

    RequestSettings getRequestSettings();

    ResponseHandler getResponseHandler();

    SessionStore getSessionStore();

    ConnectionOptions getConnectionOptions();

    boolean isCacheEnabled();

    Set<InputStream> getCertificates();
}
