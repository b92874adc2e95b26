// Stand-in for the NetEase IM SDK (not served): the pending result of an SDK request.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
