/*
 * Mutable holder for one dg_user_session_data row as UserSessionDao reads and writes it. Fields
 * map to columns, and an id of 0 marks an entry that insertOrUpdate will insert rather than
 * update.
 */
package com.bratetia.auth.core;

import android.provider.BaseColumns;

/**
 * user_session存储表
 */
public final class UserSessionEntry implements BaseColumns {
    /**
     * Any value above 0 makes UserSessionDao.insertOrUpdate update the row with this _id instead
     * of inserting a new one.
     */
    private int id;
    private String key;
    private String value;
    private String host;
    private String scope;
    private long   updateTime;

    /**
     * UserSessionDao.find reads the cursor by index in this order: 0 is _ID, 1 key, 2 value, 3
     * scope and 4 update_time. Reordering the array breaks those reads.
     */
    public static final String[] PROJECTION =
            {
                    _ID,
                    "key",
                    "value",
                    "scope",
                    "update_time" };

    public String getHost() {
        return host;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setUpdateTime(final long updateTime) {
        this.updateTime = updateTime;
    }

    public void setHost(final String host) {
        this.host = host;
    }

    public int getId() {
        return this.id;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public void setScope(final String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return this.scope;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * The output includes value, so logging an entry prints its stored data.
     */
    @Override
    public String toString() {
        return "UserSessionEntry{" +
                "id=" + this.id +
                ", key='" + this.key + '\'' +
                ", host='" + this.host + '\'' +
                ", value='" + this.value + '\'' +
                ", scope='" + this.scope + '\'' +
                ", updateTime=" + this.updateTime +
                '}';
    }
}
