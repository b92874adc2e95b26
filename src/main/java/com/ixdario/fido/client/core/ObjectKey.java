/*
 * Wraps a non-null object as a cache key: equality and hash follow the wrapped object, while the
 * disk-cache digest is fed the object's toString text.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * An object key that uses the object's {@link Object#toString()} method to populate
 * the {@link Key}.
 */
public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(@NonNull Object object) {
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Disk keys therefore match only when the toString texts match, whatever equals says;
        // CHARSET comes from the Key interface.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }
}
