// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl;

/** The outcome of a route opened for a result, with the value taken from that result. */
public interface BiCallback<T> {

    void onSuccess(RouterResult result, T t);

    void onError(RouterErrorResult errorResult);

    void onCancel(RouterRequest originalRequest);

    class BiCallbackAdapter<T> implements BiCallback<T> {

        @Override
        public void onSuccess(RouterResult result, T t) {
        }

        @Override
        public void onError(RouterErrorResult errorResult) {
        }

        @Override
        public void onCancel(RouterRequest originalRequest) {
        }
    }
}
