package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

public interface RequestInterceptor {
    boolean dispatch(@NonNull RequestChain chain, @NonNull ResultCallback callback);

    /**
     * Lets an interceptor read the current request and pass a request on, to the next interceptor
     * (proceed) or to one further along (handle).
     */
    interface RequestChain {
        Request2 getRequest();

        boolean handle(@NonNull Request2 request, int offset, @NonNull ResultCallback callback);

        boolean proceed(@NonNull Request2 request, @NonNull ResultCallback callback);

        <T extends Request2> T findRequest(@NonNull Class<T> clazz);
    }

    interface ResultCallback {
        void onResult(Request2 newRequest);

        void onError(int code, String message, Object data);
    }

    interface Request2 {}
}
