package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.Nullable;
import kotlin.coroutines.jvm.internal.Boxing;

/**
 * Thin wrapper over GlobalLocalDao.
 */
public final class GlobalLocalRepository {
    @NonNull
    private final GlobalLocalDao dao;

    public GlobalLocalRepository(@NonNull GlobalLocalDao dao) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        this.dao = dao;
    }

    @Nullable
    public final Object saveEntry(@NonNull GlobalLocalEntry entry) {
        // The DAO's row id, which is -1 on failure, is passed on boxed.
        return Boxing.boxLong(this.dao.saveEntry(entry));
    }

    @Nullable
    public final GlobalLocalEntry loadEntry(@NonNull String key) {
        // Either a GlobalLocalEntry or null when nothing is found.
        return this.dao.loadEntry(key);
    }
}
