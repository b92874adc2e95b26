/*
 * Wraps any non-null value as a resource that reports a size of one and releases nothing on
 * recycle.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * 一个{@link Resource}任意类型的包装类.
 *
 */
public class SimpleResource<T> implements Resource<T> {
    public final T value;

    public SimpleResource(@NonNull T value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @NonNull
    @Override
    public Class<T> getResourceClass() {
        // Reports the value's runtime class, which may be a subclass of T.
        return (Class<T>) value.getClass();
    }

    @NonNull
    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
