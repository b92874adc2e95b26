/*
 * Contract exposing a closable set of components by getter, plus lookup of any service by class.
 */
package com.ixdario.fido.client.core;

public interface ComponentProvider {

    void close();

    StorageProvider getStorage();

    AccessChecker getPreferences();

    ConfigProvider getConfig();

    ParamNameResolver getNetwork();

    PluginRegistry getEventBus();

    <T> T getService(Class<T> type);

    ChainBuilder getLogger();

}
