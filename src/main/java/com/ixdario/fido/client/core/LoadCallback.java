/*
 * Callbacks for start, finish and failure, with the failing client and status.
 */
package com.ixdario.fido.client.core;

public interface LoadCallback
{
    void onStart();
    void onFinish();
    void onError(final CloudAsrClient asrClient, final String status, final Exception e);
}
