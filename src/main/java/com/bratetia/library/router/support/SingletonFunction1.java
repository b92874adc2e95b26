/*
 * Computes a value once through applyRaw and returns that same value on every later apply.
 * Double-checked locking on a volatile field means only the first call's param is used.
 */
package com.bratetia.library.router.support;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SingletonFunction1<T, R> implements Function1<T, R> {

    @Nullable
    private volatile R instance;

    @Override
    @NonNull
    public R apply(@NonNull T param) {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = applyRaw(param);
                }
            }
        }
        return instance;
    }

    @NonNull
    public abstract R applyRaw(T param);

}
