package com.ixdario.appsdk.delegate;

/**
 * Result from server,or other
 */
public interface INetCallback {

    /**
     * Network error or other failure.
     */
    void failed();

    /**
     * Server response to success.
     *
     * @param uafResult
     */
    void success(String uafResult);
}
