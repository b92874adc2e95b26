/*
 * Declares key-value storage at two levels, global and per-user. Each level has a local and a
 * session variant. User-scoped reads take a request target and a host, and local reads also take a
 * uid; user-scoped writes take a host and an optional scope list, and local writes also take a
 * uid.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Key-based storage. The getters and setUserLocalData and setUserSessionData declare InterruptedException,
 * while setGlobalLocalData and saveGlobalSession do not.
 */
public interface StorageApi {
    @Nullable
    GlobalLocalEntry getGlobalLocalData(@NonNull String key) throws InterruptedException;

    @Nullable
    UserSessionEntry getUserSessionData(@NonNull String key, @Nullable String requestTarget, @Nullable String host) throws InterruptedException;

    @Nullable
    UserLocalEntry getUserLocalData(@NonNull String key, @Nullable String requestTarget, @Nullable String uid, @Nullable String host) throws InterruptedException;

    @Nullable
    GlobalSessionEntry getGlobalSessionData(@NonNull String key) throws InterruptedException;

    /**
     * The uid comes before the scope list here, a parameter that setUserSessionData does not have.
     */
    void setUserLocalData(@NonNull String key, @Nullable String value, @Nullable String host, @Nullable String uid, @Nullable List<String> scopeList) throws InterruptedException;

    void setGlobalLocalData(@NonNull String key, @Nullable String value);

    void setUserSessionData(@NonNull String key, @Nullable String value, @Nullable String host, @Nullable List<String> scopeList) throws InterruptedException;

    void saveGlobalSession(@NonNull String key, @Nullable String value);
}
