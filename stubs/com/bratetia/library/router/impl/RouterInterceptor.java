// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl;

/** Sees a route before it opens: proceeds (perhaps with a changed request) or ends it through the callback. */
public interface RouterInterceptor {

    void intercept(Chain chain) throws Exception;

    interface Chain {

        RouterRequest request();

        Callback callback();

        void proceed(RouterRequest request);
    }

    interface Callback {

        void onSuccess(RouterResult result);

        void onError(Throwable error);

        boolean isCanceled();

        boolean isComplete();

        boolean isEnd();
    }
}
