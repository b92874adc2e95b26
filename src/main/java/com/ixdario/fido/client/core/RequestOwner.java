package com.ixdario.fido.client.core;

/**
 * Owns statistics tasks: queues a finished task for later delivery, or names the listener that
 * takes it at once.
 */
public interface RequestOwner {

    void enqueue(AbstractTask task);

    RequestListener getListener();
}
