/*
 * Declares a boolean handler for requests that expose a BridgeSource, a BridgeConfig and an
 * isAllowed test.
 */
package com.ixdario.fido.client.core;

public interface ActionHandler {
    boolean handleAction(ActionRequest request);

    public static interface ActionRequest {
        BridgeSource getSource();

        boolean isAllowed(BridgeConfig config);

        BridgeConfig getConfig();
    }
}
