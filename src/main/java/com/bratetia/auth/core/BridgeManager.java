package com.bratetia.auth.core;

/**
 * The bridge's single entry object; the function registries it keeps are looked up by host through
 * HostFunctionRegistry.
 */
public final class BridgeManager {

    private static final BridgeManager INSTANCE = new BridgeManager();

    private BridgeManager() {
    }

    public static BridgeManager getInstance() {
        return INSTANCE;
    }
}
