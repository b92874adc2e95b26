package com.bratetia.auth.core;

import android.content.Context;

import com.ixdario.fido.client.core.ay1;
import com.ixdario.fido.client.core.ic1;
import com.ixdario.fido.client.core.uc0;

/**
 * Holds the session store, the local store and the key name used with them. All three come from a
 * Builder.
 */
public final class AuthStorage {
    @ay1
    private final UrlLauncher localStore;
    @ay1
    private final StorageApi sessionStore;
    @ay1
    private final String storeKey;

    private AuthStorage(UrlLauncher localStore, StorageApi sessionStore, String storeKey) {
        this.localStore = localStore;
        this.sessionStore = sessionStore;
        this.storeKey = storeKey;
    }

    /**
     * The second argument is not used. Every value comes from the builder.
     */
    public AuthStorage(Builder builder, uc0 constants) {
        this(builder);
    }

    private AuthStorage(Builder builder) {
        this(builder.getLocalStore(), builder.getSessionStore(), builder.getStoreKey());
    }

    public static final class Builder {
        @ay1
        private StorageApi sessionStore;
        @ay1
        private UrlLauncher localStore;
        @ay1
        private String storeKey;

        public Builder(@ay1 Context context) {
            ic1.p(context, "context");
            // One database file backs all four repositories.
            SessionDatabaseHelper database = SessionDatabaseHelper.create(context, "dg_auth_scope_storage.db");
            GlobalLocalDao globalLocalDao = database.getSessionDao();
            ic1.o(globalLocalDao, "database.globalLocalDao");
            GlobalLocalRepository globalLocalRepo = new GlobalLocalRepository(globalLocalDao);

            GlobalSessionDao globalSessionDao = database.getGlobalSessionDao();
            ic1.o(globalSessionDao, "database.globalSessionDao");
            GlobalSessionRepository globalSessionRepo = new GlobalSessionRepository(globalSessionDao);

            UserLocalDao userLocalDao = database.getUserLocalDao();
            ic1.o(userLocalDao, "database.userLocalDao");
            UserLocalRepository userLocalRepo = new UserLocalRepository(userLocalDao);

            UserSessionDao userSessionDao = database.getGlobalLocalDao();
            ic1.o(userSessionDao, "database.userSessionDao");
            UserSessionRepository userSessionRepo = new UserSessionRepository(userSessionDao);

            ScopeStorage storage = new ScopeStorage(globalLocalRepo, globalSessionRepo, userLocalRepo, userSessionRepo);
            // Global and user session data are wiped each time a Builder is created. Session data
            // therefore does not outlive that setup. The local repositories are not cleared here.
            storage.clearGlobalSessionData();
            storage.clearUserSessionData();

            sessionStore = storage;
            localStore = new PrefsFileOpener();
            // A fixed key name is used for every instance.
            storeKey = "gd_auth_key_value";
        }

        @ay1
        public final UrlLauncher getLocalStore() {
            return localStore;
        }

        @ay1
        public final String getStoreKey() {
            return storeKey;
        }

        @ay1
        public final StorageApi getSessionStore() {
            return sessionStore;
        }
    }

    @ay1
    public final StorageApi getSessionStore() {
        return sessionStore;
    }

    @ay1
    public final UrlLauncher getLocalStore() {
        return localStore;
    }

    @ay1
    public final String getStoreKey() {
        return storeKey;
    }
}
