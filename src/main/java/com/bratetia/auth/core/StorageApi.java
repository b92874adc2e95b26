package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Key-based storage. load, fetch, query, find, store and update declare InterruptedException,
 * while save and saveGlobalSession do not.
 */
public interface StorageApi {
    @Nullable
    GlobalLocalEntry load(@NonNull String key) throws InterruptedException;

    @Nullable
    UserSessionEntry fetch(@NonNull String key, @Nullable String requestTarget, @Nullable String host) throws InterruptedException;

    @Nullable
    UserLocalEntry query(@NonNull String key, @Nullable String requestTarget, @Nullable String uid, @Nullable String host) throws InterruptedException;

    @Nullable
    GlobalSessionEntry find(@NonNull String key) throws InterruptedException;

    void store(@NonNull String key, @Nullable String value, @Nullable String host, @Nullable String uid, @Nullable List<String> scopeList) throws InterruptedException;

    void save(@NonNull String key, @Nullable String value);

    void update(@NonNull String key, @Nullable String value, @Nullable String host, @Nullable List<String> scopeList) throws InterruptedException;

    void saveGlobalSession(@NonNull String key, @Nullable String value);
}
