// Stand-in for the NetEase IM SDK (not served): a pending result that may be abandoned.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
