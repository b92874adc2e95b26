/*
 * Describes an option by a non-empty string key, an optional default value, and a CacheKeyUpdater
 * that writes the option's value into a MessageDigest. Identity rests on the key alone: equals and
 * hashCode use only key, so two options with the same key but different defaults or updaters
 * compare equal. update passes the key's bytes, which are computed on first use and then cached,
 * along with the value to the updater. Options made by withNullDefault or withDefault get the
 * shared no-op updater, so they add nothing to a digest.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class Option<T> {

    /**
     * Ignores all three arguments, so an option using it leaves the digest untouched.
     */
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
        @Override
        public void update(
                @NonNull byte[] keyBytes,
                @NonNull Object value,
                @NonNull MessageDigest messageDigest) {
        }
    };

    public final T defaultValue;
    public final CacheKeyUpdater<T> cacheKeyUpdater;
    public final String key;
    /**
     * Filled lazily by getKeyBytes. Being volatile, a finished array is visible to other threads;
     * two racing threads may each encode the key, but both produce equal bytes.
     */
    public volatile byte[] cachedKeyBytes;

    public Option(@NonNull String key, @Nullable T defaultValue, @NonNull CacheKeyUpdater<T> cacheKeyUpdater) {
        // Preconditions throws on an empty key or a null updater, so every Option has a usable key
        // and updater.
        this.key = Preconditions.checkNotEmpty(key);
        this.defaultValue = defaultValue;
        this.cacheKeyUpdater = Preconditions.checkNotNull(cacheKeyUpdater);
    }

    @NonNull
    public static <T> Option<T> withUpdater(@NonNull String key, @NonNull CacheKeyUpdater<T> cacheKeyUpdater) {
        return new Option<T>(key, null /*defaultValue*/, cacheKeyUpdater);
    }

    @NonNull
    public static <T> Option<T> with(@NonNull String key, @Nullable T defaultValue, @NonNull CacheKeyUpdater<T> cacheKeyUpdater) {
        return new Option<T>(key, defaultValue, cacheKeyUpdater);
    }

    @NonNull
    public static <T> CacheKeyUpdater<T> emptyUpdater() {
        // The unchecked cast works for any T because the shared updater never reads its value
        // argument.
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }

    @NonNull
    public static <T> Option<T> withNullDefault(@NonNull String key) {
        return new Option<T>(key, null, Option.<T>emptyUpdater());
    }

    @NonNull
    public static <T> Option<T> withDefault(@NonNull String key, @NonNull T defaultValue) {
        return new Option<T>(key, defaultValue, Option.<T>emptyUpdater());
    }

    @Nullable
    public T getDefaultValue() {
        return defaultValue;
    }

    public void update(@NonNull T value, @NonNull MessageDigest messageDigest) {
        cacheKeyUpdater.update(getKeyBytes(), value, messageDigest);
    }

    @NonNull
    public final byte[] getKeyBytes() {
        if (cachedKeyBytes == null) {
            // Encoded with Glide's Key.CHARSET; the first caller pays the cost, and later calls
            // return the same array.
            cachedKeyBytes = key.getBytes(Key.CHARSET);
        }
        return cachedKeyBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            // Only the key is compared, so the default value and updater play no part in equality.
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface CacheKeyUpdater<T> {
        void update(
                @NonNull byte[] keyBytes,
                @NonNull T value,
                @NonNull MessageDigest messageDigest);
    }
}
