package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Key-based storage. load, fetch, query, find, store and update declare InterruptedException,
 * while save and put2 do not.
 */
public interface StorageApi {
    @Nullable
    GlobalLocalEntry load(@NonNull String key) throws InterruptedException;

    @Nullable
    UserSessionEntry fetch(@NonNull String key, @Nullable String first, @Nullable String second) throws InterruptedException;

    @Nullable
    UserLocalEntry query(@NonNull String key, @Nullable String first, @Nullable String second, @Nullable String third) throws InterruptedException;

    @Nullable
    GlobalSessionEntry find(@NonNull String key) throws InterruptedException;

    void store(@NonNull String key, @Nullable String first, @Nullable String second, @Nullable String third, @Nullable List<String> values) throws InterruptedException;

    void save(@NonNull String key, @Nullable String value);

    void update(@NonNull String key, @Nullable String first, @Nullable String second, @Nullable List<String> values) throws InterruptedException;

    void put2(@NonNull String key, @Nullable String value);
}
