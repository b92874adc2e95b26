/*
 * Fills the inherited extension field either with an instance the loader creates by class name or
 * with one supplied directly.
 */
package com.ixdario.fido.client.core;

public abstract class WebViewClientExtensionWrapper extends WebViewClientExtensionBase {
    public WebViewClientExtensionWrapper(ExtensionLoader bridge) {
        // 按类名加载扩展实现
        this.extension = (ClientExtension) bridge.createInstance("com.tencent.smtt.webkit.WebViewClientExtension");
    }

    public WebViewClientExtensionWrapper(ClientExtension extension) {
        this.extension = extension;
    }

}
