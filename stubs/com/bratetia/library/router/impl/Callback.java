// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.impl;

/** The outcome of DGNavigator.forward; onEvent follows onSuccess or onError. */
public interface Callback {

    void onSuccess(RouterResult result);

    void onError(RouterErrorResult errorResult);

    void onCancel(RouterRequest originalRequest);

    void onEvent(RouterResult result, RouterErrorResult errorResult);
}
