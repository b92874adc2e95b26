/*
 * Decides from the RetryAnno on an interceptor's runtime class whether to wrap it for retries, and
 * rejects counts below 1.
 */
package com.bratetia.library.router.support;

import androidx.annotation.NonNull;

import com.bratetia.library.router.annotation.RetryAnno;
import com.bratetia.library.router.impl.RouterInterceptor;

public class RouterRetrySupport {

    @NonNull
    public static RouterInterceptor assemblyRetry(@NonNull RouterInterceptor interceptor) {
        RetryAnno anno = interceptor.getClass().getAnnotation(RetryAnno.class);
        if (anno == null) {
            return interceptor;
        }
        int value = anno.value();
        if (value < 1) {
            throw new IllegalArgumentException("retry count must > 0");
        }
        // A count of 1 means a single attempt, so no wrapper is needed; a count of 3 yields a
        // RetryRouterInterceptor holding three copies.
        if (value == 1) {
            return interceptor;
        }
        return new RetryRouterInterceptor(interceptor, value);
    }

    private RouterRetrySupport() {
    }

}
