package com.bratetia.auth.core;

/**
 * Chain declares no members, so intercept receives only an opaque handle.
 */
public interface Interceptor2 {
    boolean intercept(Chain chain);

    interface Chain {

    }
}
