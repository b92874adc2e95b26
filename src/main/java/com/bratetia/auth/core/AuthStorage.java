/*
 * Builds the storage bundle for the auth code: the Builder opens a database file, wraps its four
 * DAOs in repositories, combines them into a ScopeStorage and pairs it with a PrefsFileOpener and
 * a fixed key name. AuthStorage copies those three values at build time and exposes them
 * read-only. Global and user session data are cleared every time a Builder is created, so session
 * data lasts only until the next Builder.
 */
package com.bratetia.auth.core;

import android.content.Context;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the scoped storage (local and session data), the local store and the key name used with them. All three come from a
 * Builder.
 */
public final class AuthStorage {
    @NonNull
    private final UrlLauncher localStore;
    @NonNull
    private final StorageApi scopeStorage;
    @NonNull
    private final String storeKey;

    private AuthStorage(UrlLauncher localStore, StorageApi scopeStorage, String storeKey) {
        this.localStore = localStore;
        this.scopeStorage = scopeStorage;
        this.storeKey = storeKey;
    }

    /**
     * The marker argument is ignored; the values always come from the builder's getters.
     */
    public AuthStorage(Builder builder, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(builder);
    }

    private AuthStorage(Builder builder) {
        this(builder.getLocalStore(), builder.getScopeStorage(), builder.getStoreKey());
    }

    public static final class Builder {
        @NonNull
        private StorageApi scopeStorage;
        @NonNull
        private UrlLauncher localStore;
        @NonNull
        private String storeKey;

        /**
         * Each DAO is checked for null before use, so a database that returns no DAO fails here
         * with an exception naming that DAO instead of failing later.
         */
        public Builder(@NonNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            SessionDatabaseHelper database = SessionDatabaseHelper.create(context, "dg_auth_scope_storage.db");
            GlobalLocalDao globalLocalDao = database.getGlobalLocalDao();
            Intrinsics.checkNotNullExpressionValue(globalLocalDao, "database.globalLocalDao");
            GlobalLocalRepository globalLocalRepo = new GlobalLocalRepository(globalLocalDao);

            GlobalSessionDao globalSessionDao = database.getGlobalSessionDao();
            Intrinsics.checkNotNullExpressionValue(globalSessionDao, "database.globalSessionDao");
            GlobalSessionRepository globalSessionRepo = new GlobalSessionRepository(globalSessionDao);

            UserLocalDao userLocalDao = database.getUserLocalDao();
            Intrinsics.checkNotNullExpressionValue(userLocalDao, "database.userLocalDao");
            UserLocalRepository userLocalRepo = new UserLocalRepository(userLocalDao);

            UserSessionDao userSessionDao = database.getUserSessionDao();
            Intrinsics.checkNotNullExpressionValue(userSessionDao, "database.userSessionDao");
            UserSessionRepository userSessionRepo = new UserSessionRepository(userSessionDao);

            ScopeStorage storage = new ScopeStorage(globalLocalRepo, globalSessionRepo, userLocalRepo, userSessionRepo);
            // Only the two session scopes are cleared; global and user local data written earlier
            // survives.
            storage.clearGlobalSessionData();
            storage.clearUserSessionData();

            scopeStorage = storage;
            localStore = new PrefsFileOpener();
            // There is no setter for this key, so every AuthStorage built this way carries the
            // same storeKey.
            storeKey = "gd_auth_key_value";
        }

        @NonNull
        public final AuthStorage build() {
            // Passing null for the marker selects the public constructor, which delegates to the
            // private builder constructor.
            return new AuthStorage(this, null);
        }

        @NonNull
        public final UrlLauncher getLocalStore() {
            return localStore;
        }

        @NonNull
        public final String getStoreKey() {
            return storeKey;
        }

        @NonNull
        public final StorageApi getScopeStorage() {
            return scopeStorage;
        }
    }

    @NonNull
    public final StorageApi getScopeStorage() {
        return scopeStorage;
    }

    @NonNull
    public final UrlLauncher getLocalStore() {
        return localStore;
    }

    @NonNull
    public final String getStoreKey() {
        return storeKey;
    }
}
