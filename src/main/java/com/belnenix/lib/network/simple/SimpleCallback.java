package com.belnenix.lib.network.simple;

import com.belnenix.lib.ActionChecker;

/**
 * Answer of NetUtil.postFuture, on the main thread.
 */
public abstract class SimpleCallback {
    /** The checker that waits for the answer. */
    public void setChecker(ActionChecker checker) {
    }

    public abstract void onSuccess(String body);

    public abstract void onFailed(String error);
}
