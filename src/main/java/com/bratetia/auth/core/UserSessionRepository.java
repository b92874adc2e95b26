/*
 * Thin wrapper over UserSessionDao that returns boxed Kotlin-style results. clear deletes every
 * row and returns Unit, and insert boxes the row id from insertOrUpdate, which is -1 on failure.
 * find turns a null host into an empty string before the lookup, so null and empty hosts match the
 * same rows.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.Unit;

public final class UserSessionRepository {
    @NonNull
    private final UserSessionDao dao;

    public UserSessionRepository(@NonNull UserSessionDao dao) {
        this.dao = dao;
    }

    @Nullable
    public final Object clear() {
        this.dao.deleteAll();
        return Unit.INSTANCE;
    }

    @Nullable
    public final Object insert(@NonNull UserSessionEntry entry) {
        return Boxing.boxLong(this.dao.insertOrUpdate(entry));
    }

    @Nullable
    public final UserSessionEntry find(@NonNull String key, @Nullable String host) {
        return this.dao.find(key, host == null ? "" : host);
    }
}
