package com.ixdario.fido.client.core;

/**
 * 注入页面的 js 对象 (见 {@link JsBridge2})
 */
public interface BridgeConnection {

    void register();

    BridgeHandler getBridge();

    void bridgeInvoke(String params);

    String getName();

    void nativeEvent(String params);

    void subscribeEvent(String params);

    void injectScripts();
}
