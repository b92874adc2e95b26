/*
 * Wraps a router interceptor so that an error it reports makes it run again, up to a fixed count.
 * intercept builds a private list holding retryCount copies of the target followed by a
 * pass-through step, then runs a RetryInterceptorChain over that list. That chain gives each
 * attempt a callback that starts the next copy on error and forwards success, cancel, complete and
 * end queries to the outer chain's callback. Once a copy proceeds, the pass-through step resumes
 * the outer chain.
 */
package com.bratetia.library.router.support;

import androidx.annotation.NonNull;

import com.bratetia.library.router.impl.DGNavigator;
import com.bratetia.library.router.impl.RouterInterceptor;
import com.bratetia.library.router.impl.RouterRequest;
import com.bratetia.library.router.impl.RouterResult;

import java.util.ArrayList;
import java.util.List;

public class RetryRouterInterceptor implements RouterInterceptor {

    @NonNull
    private final RouterInterceptor target;
    /**
     * Number of copies of target placed in the sub-list; RouterRetrySupport only builds this
     * wrapper with 2 or more.
     */
    private final int retryCount;

    public RetryRouterInterceptor(@NonNull RouterInterceptor target,
                                  int retryCount) {
        Utils.checkNullPointer(target);
        this.target = target;
        this.retryCount = retryCount;
    }

    @Override
    public void intercept(@NonNull final RouterInterceptor.Chain outChain) throws Exception {
        RouterInterceptor.Callback parentCallback = outChain.callback();
        List<RouterInterceptor> subInterceptors = new ArrayList<>(retryCount + 1);
        for (int i = 0; i < retryCount; i++) {
            subInterceptors.add(target);
        }
        // Last entry of the list: when a target copy proceeds, this continues the outer chain with
        // the request it was handed, which leaves the retry list.
        subInterceptors.add(new RouterInterceptor() {
            @Override
            public void intercept(@NonNull RouterInterceptor.Chain chain) throws Exception {
                outChain.proceed(chain.request());
            }
        });
        new RetryInterceptorChain(subInterceptors, 0,
                outChain.request(), parentCallback).proceed(outChain.request());
    }

    public class RetryInterceptorChain extends DGNavigator.InterceptorChain {

        public RetryInterceptorChain(@NonNull List<RouterInterceptor> interceptors, int index,
                                     @NonNull RouterRequest request, @NonNull Callback callback) {
            super(interceptors, index, request, callback);
        }

        @Override
        public Callback callback() {
            return mRetryCallback;
        }

        private RouterInterceptor.Callback mRetryCallback = new RouterInterceptor.Callback() {

            @Override
            public void onError(@NonNull Throwable error) {
                // For retryCount 3 the list has 4 entries, so size - 2 is 2, the last target copy,
                // and its error goes to the outer callback. Errors at index 0 or 1 rerun target
                // from a fresh chain at the next index with the same request and outer callback.
                if (index() == interceptors().size() - 2) {
                    rawCallback().onError(error);
                } else {
                    new RetryInterceptorChain(interceptors(), index() + 1, request(), rawCallback())
                            .proceed(request());
                }
            }

            @Override
            public boolean isCanceled() {
                return rawCallback().isCanceled();
            }

            @Override
            public boolean isComplete() {
                return rawCallback().isComplete();
            }

            @Override
            public boolean isEnd() {
                return rawCallback().isEnd();
            }

            @Override
            public void onSuccess(@NonNull RouterResult result) {
                rawCallback().onSuccess(result);
            }
        };

    }

}
