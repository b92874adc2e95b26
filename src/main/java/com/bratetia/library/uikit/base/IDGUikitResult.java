package com.bratetia.library.uikit.base;

/**
 * The UI kit's one-value result callback (a download's file, a lottie's success, ...).
 */
public interface IDGUikitResult<T> {
    void onResult(T result);
}
