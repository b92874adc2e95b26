package com.bratetia.auth.core;

import com.ixdario.fido.client.core.ay1;
import com.ixdario.fido.client.core.ic1;
import com.ixdario.fido.client.core.u22;
import com.ixdario.fido.client.core.vh;
import com.ixdario.fido.client.core.yj3;

/*
 * 全局会话数据仓库层
 */
public final class GlobalSessionRepository {
    @ay1
    private final GlobalSessionDao dao;

    public GlobalSessionRepository(@ay1 GlobalSessionDao dao) {
        ic1.p(dao, "dao");
        this.dao = dao;
    }

    @u22
    public final Object clear() {
        this.dao.clearAll();
        return yj3.a;
    }

    @u22
    public final Object insert(@ay1 GlobalSessionEntry entry) {
        // Passes on the DAO's row id through vh.g; the id is -1 when nothing was written.
        return vh.g(this.dao.insert(entry));
    }

    @u22
    public final Object queryByKey(@ay1 String key) {
        // The result is null when no row matches or the query failed.
        return this.dao.queryByKey(key);
    }
}
