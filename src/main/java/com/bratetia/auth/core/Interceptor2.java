package com.bratetia.auth.core;

/**
 * Chain hands each interceptor the bridge source that the call runs for.
 */
public interface Interceptor2 {
    boolean intercept(Chain chain);

    interface Chain {
        BridgeSource getSource();
    }
}
