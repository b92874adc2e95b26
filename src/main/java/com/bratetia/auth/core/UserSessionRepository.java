package com.bratetia.auth.core;

import com.ixdario.fido.client.core.ay1;
import com.ixdario.fido.client.core.u22;
import com.ixdario.fido.client.core.vh;
import com.ixdario.fido.client.core.yj3;

public final class UserSessionRepository {
    @ay1
    private final UserSessionDao dao;

    public UserSessionRepository(@ay1 UserSessionDao dao) {
        this.dao = dao;
    }

    @u22
    public final Object clear() {
        // Deletes every session row. Failures are only logged by the dao.
        this.dao.deleteAll();
        return yj3.a;
    }

    @u22
    public final Object insert(@ay1 UserSessionEntry entry) {
        return vh.g(this.dao.insertOrUpdate(entry));
    }

    @u22
    public final Object find(@ay1 String key, @u22 String host) {
        // A null host becomes "", so the query never binds a null argument.
        return (Object) this.dao.find(key, host == null ? "" : host);
    }
}
