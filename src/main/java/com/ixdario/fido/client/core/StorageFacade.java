/*
 * A static front for a key-value store. The methods without a backend argument, apart from current
 * and setDelegate, resolve the backend with current(). They then forward to the matching variant
 * that takes a backend, which calls the same-purpose StorageBackend method. The backend is the
 * static delegate when one is set, otherwise whatever StorageBackend.createDefault returns.
 * Setting the delegate therefore redirects every later call from anywhere in the process.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 存储API门面类
 */
public final class StorageFacade {
    /**
     * Shared by the whole process; null means fall back to the default backend.
     */
    public static StorageBackend delegate;

    public static int size() {
        return sizeOf(current());
    }

    public static int sizeOf(@NonNull StorageBackend backend) {
        return backend.size();
    }

    public static void clear() {
        clearIn(current());
    }

    public static void clearIn(@NonNull StorageBackend backend) {
        backend.clear();
    }

    @NonNull
    public static StorageBackend current() {
        // While no delegate is set, createDefault is called on every access, not once.
        return delegate != null ? delegate : StorageBackend.createDefault();
    }

    /**
     * Passing null reverts later calls to the default backend.
     */
    public static void setDelegate(@Nullable StorageBackend delegate) {
        StorageFacade.delegate = delegate;
    }

    public static void put(@NonNull String key, @Nullable Object value) {
        putIn(key, value, current());
    }

    /**
     * @param key， 键
     * @param value， 值
     * @param expiry， 有效期
     */
    public static void putWithExpiry(@NonNull String key, @Nullable Object value, int expiry) {
        putWithExpiryIn(key, value, expiry, current());
    }

    /**
     * The variants that take a backend ignore the delegate entirely.
     */
    public static void putWithExpiryIn(@NonNull String key, @Nullable Object value, int expiry, @NonNull StorageBackend backend) {
        backend.putWithExpiry(key, value, expiry);
    }

    public static void putIn(@NonNull String key, @Nullable Object value, @NonNull StorageBackend backend) {
        backend.put(key, value);
    }

    @Nullable
    public static <T> T get(@NonNull String key) {
        return getFrom(key, current());
    }

    @Nullable
    public static <T> T getFrom(@NonNull String key, @NonNull StorageBackend backend) {
        return backend.get(key);
    }

    public static <T> T getOr(@NonNull String key, T defValue) {
        return getOrFrom(key, defValue, current());
    }

    public static <T> T getOrFrom(@NonNull String key, T defValue, @NonNull StorageBackend backend) {
        return backend.getOr(key, defValue);
    }

    public static Object getValue(@NonNull String key) {
        return getValueFrom(key, current());
    }

    public static Object getValueFrom(@NonNull String key, @NonNull StorageBackend backend) {
        return backend.getValue(key);
    }
}
