/*
 * Registers Plugin instances and looks them up by their class type.
 */
package com.ixdario.fido.client.core;

public interface PluginRegistry {
    <T extends Plugin<?, ?>> T findPlugin(Class<T> cls);

    void registerPlugin(Plugin<?, ?> xmlPlugin);
}
