/*
 * Walks a list of interceptors one link at a time. Each proceed records the executor, builds the
 * next link at index + 1 carrying the same executor and source, and hands that link to the
 * interceptor at the current index. A link runs only on its first proceed, and later calls return
 * true at once; an index outside the list returns false, which ends the chain.
 */
package com.bratetia.auth.core;

import java.util.List;

public final class InterceptorChainImpl implements Interceptor2.Chain {

    private StringCallback2 jsExecutor;

    private final int index;

    private int callCount;
    private final List<Interceptor2> interceptors;

    private final BridgeSource source;

    public InterceptorChainImpl(List<Interceptor2> interceptors, int index, BridgeSource source) {
        this.interceptors = interceptors;
        this.index = index;
        this.source = source;
    }

    public StringCallback2 getJsExecutor() {
        return jsExecutor;
    }

    public boolean proceed(StringCallback2 jsExecutor) {
        if (index < 0 || index >= interceptors.size()) {
            return false;
        }
        if (++callCount > 1) {
            return true;
        }
        this.jsExecutor = jsExecutor;
        Integer nextIndex = index + 1;
        InterceptorChainImpl next = new InterceptorChainImpl(interceptors, nextIndex == null ? index : nextIndex, source);
        next.jsExecutor = jsExecutor;
        Interceptor2 interceptor = interceptors.get(index);
        return interceptor.intercept(next);
    }

    @Override
    public BridgeSource getSource() {
        return this.source;
    }
}
