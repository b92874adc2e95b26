package com.ixdario.fido.client.core;

/**
 * Takes each statistics task once it has run.
 */
public interface RequestListener {

    void onTaskFinished(AbstractTask task);
}
