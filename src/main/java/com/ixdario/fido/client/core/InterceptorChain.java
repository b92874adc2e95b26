/*
 * Walks a list of RequestInterceptor objects one step at a time. Each handle call picks the
 * interceptor at index plus offset, gives it a new chain positioned at that interceptor, and
 * forwards its result or error to the caller's callback. An interceptor passes the request on by
 * calling proceed on the chain it received, which advances by one. A chain object allows only one
 * successful handle.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import java.util.List;

public class InterceptorChain implements RequestInterceptor.RequestChain {
    public final List<RequestInterceptor> interceptors;
    public final int index;
    public final RequestInterceptor.Request2 request;

    /**
     * 调用 proceed 的计数， > 1 则重复调用方法，返回false
     */
    public int proceedCount;

    public InterceptorChain(List<RequestInterceptor> list, RequestInterceptor.Request2 request) {
        // The root chain starts at -1, so proceed reaches interceptor 0 first.
        this(list, -1, request);
    }

    public InterceptorChain(List<RequestInterceptor> list, int index,
                            RequestInterceptor.Request2 request) {
        this.interceptors = list;
        this.index = index;
        this.request = request;
    }

    @Override
    public boolean handle(@NonNull RequestInterceptor.Request2 request, int offset, @NonNull RequestInterceptor.ResultCallback resultCallback) {
        // Example: the root chain has index -1, so proceed gives position 0; the chain made for
        // interceptor 0 then gives position 1, and once position reaches the list size the error
        // below is reported instead.
        int position = this.index + offset;
        if (position < 0 || position >= this.interceptors.size()) {
            resultCallback.onError(0, "处理器索引不对", request);
            return false;
        }

        // Counted only after the range check, so an out-of-range call does not use up this chain's
        // one allowed call.
        proceedCount += 1;
        if (proceedCount > 1) {
            resultCallback.onError(0, "该任务已经在处理，请确认chain.proceed()只调用了一次", null);
            return false;
        }

        RequestInterceptor interceptor = this.interceptors.get(position);
        return interceptor.dispatch(new InterceptorChain(this.interceptors, position, request),
                new RequestInterceptor.ResultCallback() {
                    @Override
                    public void onResult(RequestInterceptor.Request2 result) {
                        resultCallback.onResult(result);
                    }

                    @Override
                    public void onError(int code, String msg, Object extra) {
                        resultCallback.onError(code, msg, extra);
                    }
                });
    }

    @Override
    public boolean proceed(@NonNull RequestInterceptor.Request2 request, @NonNull RequestInterceptor.ResultCallback resultCallback) {
        return handle(request, 1, resultCallback);
    }

    @Override
    public <T extends RequestInterceptor.Request2> T findRequest(@NonNull Class<T> cls) {
        if (cls.isInstance(this.request)) {
            return cls.cast(this.request);
        }
        return null;
    }

    @Override
    public RequestInterceptor.Request2 getRequest() {
        return this.request;
    }
}
