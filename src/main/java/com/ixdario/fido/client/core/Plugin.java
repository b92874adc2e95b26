package com.ixdario.fido.client.core;

/**
 * A page plugin; its callback is what {@link EventTracker#dispatchRequest} is given.
 */
public interface Plugin {
    interface PluginCallback<T> {
    }
}
