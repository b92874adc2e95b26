package com.ixdario.fido.client.core;

import java.util.List;

/**
 * The chain of {@link ActionHandler}s of a {@link BridgeConfig}, run from {@code index} on.
 */
public final class RealActionRequest implements JsActionRequest {
    private final List<ActionHandler> handlers;
    private final int index;
    private final BridgeSource source;
    private BridgeContext bridgeContext;

    public RealActionRequest(List<ActionHandler> handlers, int index, BridgeSource source) {
        this.handlers = handlers;
        this.index = index;
        this.source = source;
    }

    @Override
    public BridgeSource getSource() {
        return source;
    }

    @Override
    public boolean isAllowed(BridgeConfig config) {
        return BridgeManager.getInstance().isEnabled();
    }

    @Override
    public BridgeConfig getConfig() {
        return BridgeManager.getInstance().getConfig(source.sourceHost());
    }

    @Override
    public BridgeContext getBridgeContext() {
        return bridgeContext;
    }

    @Override
    public EventHostContext getWebHost() {
        return (EventHostContext) source;
    }

    @Override
    public boolean proceed(BridgeContext bridgeContext) {
        this.bridgeContext = bridgeContext;
        if (index >= handlers.size() || !isAllowed(getConfig())) {
            return false;
        }
        RealActionRequest next = new RealActionRequest(handlers, index + 1, source);
        next.bridgeContext = bridgeContext;
        return handlers.get(index).handleAction(next);
    }
}
