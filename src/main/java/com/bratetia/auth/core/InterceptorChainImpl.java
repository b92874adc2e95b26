package com.bratetia.auth.core;

import java.util.List;

public final class InterceptorChainImpl implements Interceptor2.Chain {

    private StringCallback2 result;

    private final int index;

    private int callCount;
    private final List<Interceptor2> interceptors;

    private final BridgeSource source;

    public InterceptorChainImpl(List<Interceptor2> interceptors, int index, BridgeSource source) {
        this.interceptors = interceptors;
        this.index = index;
        this.source = source;
    }

    public StringCallback2 getResult() {
        return result;
    }

    public boolean proceed(StringCallback2 result) {
        if (index < 0 || index >= interceptors.size()) {
            return false;
        }
        if (++callCount > 1) {
            return true;
        }
        this.result = result;
        Integer nextIndex = index + 1;
        InterceptorChainImpl next = new InterceptorChainImpl(interceptors, nextIndex == null ? index : nextIndex, source);
        next.result = result;
        Interceptor2 interceptor = interceptors.get(index);
        return interceptor.intercept(next);
    }

    @Override
    public BridgeSource getSource() {
        return this.source;
    }
}
