package com.bratetia.auth.core;

import com.ixdario.fido.client.core.ay1;
import com.ixdario.fido.client.core.ic1;
import com.ixdario.fido.client.core.u22;
import com.ixdario.fido.client.core.vh;

/**
 * Thin wrapper over GlobalLocalDao whose methods return Object.
 */
public final class GlobalLocalRepository {
    @ay1
    private final GlobalLocalDao dao;

    public GlobalLocalRepository(@ay1 GlobalLocalDao dao) {
        ic1.p(dao, "dao");
        this.dao = dao;
    }

    @u22
    public final Object saveEntry(@ay1 GlobalLocalEntry entry) {
        // The DAO's row id, which is -1 on failure, is passed through vh.g.
        return vh.g(this.dao.saveEntry(entry));
    }

    @u22
    public final Object loadEntry(@ay1 String key) {
        // Either a GlobalLocalEntry or null when nothing is found.
        return this.dao.loadEntry(key);
    }
}
