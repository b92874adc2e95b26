package com.bratetia.auth.core;

import com.ixdario.fido.client.core.ay1;
import com.ixdario.fido.client.core.u22;
import com.ixdario.fido.client.core.vh;

/**
 * Thin wrapper that forwards to UserLocalDao.
 */
public final class UserLocalRepository {
    @ay1
    private final UserLocalDao dao;

    public UserLocalRepository(@ay1 UserLocalDao dao) {
        this.dao = dao;
    }

    @u22
    public final Object save(@ay1 UserLocalEntry entry) {
        return vh.g(this.dao.insert(entry));
    }

    @u22
    public final Object find(@ay1 String key, @u22 String scope, @u22 String uid) {
        // A null scope or uid becomes "", so lookups treat null and empty the same.
        return this.dao.queryByKey(key, scope == null ? "" : scope, uid == null ? "" : uid);
    }
}
