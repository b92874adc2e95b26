/*
 * A thin layer over GlobalSessionDao whose clear and insert return Object values shaped for Kotlin
 * callers: Unit for clear and a boxed Long for insert. The constructor rejects a null dao with
 * Kotlin's parameter null check.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.Nullable;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.Unit;

/*
 * 全局会话数据仓库层
 */
public final class GlobalSessionRepository {
    @NonNull
    private final GlobalSessionDao dao;

    public GlobalSessionRepository(@NonNull GlobalSessionDao dao) {
        Intrinsics.checkNotNullParameter(dao, "dao");
        this.dao = dao;
    }

    @Nullable
    public final Object clear() {
        this.dao.clearAll();
        return Unit.INSTANCE;
    }

    @Nullable
    public final Object insert(@NonNull GlobalSessionEntry entry) {
        // Passes on the DAO's row id, boxed; the id is -1 when nothing was written.
        return Boxing.boxLong(this.dao.insert(entry));
    }

    @Nullable
    public final GlobalSessionEntry queryByKey(@NonNull String key) {
        // Returns null when no row has this key or when the query failed.
        return this.dao.queryByKey(key);
    }
}
