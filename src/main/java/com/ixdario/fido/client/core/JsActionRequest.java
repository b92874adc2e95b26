package com.ixdario.fido.client.core;

/**
 * A request in the chain of {@link ActionHandler}s that prepare a page for the bridge.
 */
public interface JsActionRequest extends ActionHandler.ActionRequest {

    BridgeContext getBridgeContext();

    EventHostContext getWebHost();

    /**
     * Hands the request to the next handler of the chain.
     */
    boolean proceed(BridgeContext bridgeContext);
}
