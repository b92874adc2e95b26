package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.coroutines.jvm.internal.Boxing;

/**
 * Thin wrapper that forwards to UserLocalDao.
 */
public final class UserLocalRepository {
    @NonNull
    private final UserLocalDao dao;

    public UserLocalRepository(@NonNull UserLocalDao dao) {
        this.dao = dao;
    }

    @Nullable
    public final Object save(@NonNull UserLocalEntry entry) {
        return Boxing.boxLong(this.dao.insert(entry));
    }

    @Nullable
    public final UserLocalEntry find(@NonNull String key, @Nullable String host, @Nullable String uid) {
        // A null host or uid becomes "", so lookups treat null and empty the same.
        return this.dao.queryByKey(key, host == null ? "" : host, uid == null ? "" : uid);
    }
}
