/*
 * Plain mutable holder for one row of the local user data table, with a getter and setter per
 * field and a toString that prints every field. Nothing is validated: id and updateTime stay 0,
 * and the strings stay null, until a setter runs.
 */
package com.bratetia.auth.core;

import android.provider.BaseColumns;

/**
 * One row of a local key/value store, looked up by key, host and uid. BaseColumns supplies the
 * _ID column name.
 */
public final class UserLocalEntry implements BaseColumns {
    private int id;
    private String key;
    private String value;
    private String host;
    private String scope;
    private String uid;
    private long   updateTime;

    /**
     * Column order for queries: 0 is _ID, 1 key, 2 value, 3 scope, 4 uid and 5 update_time. Code
     * that reads a Cursor by index depends on this order, so reordering the array shifts every
     * read.
     */
    public static final  String[] PROJECTION = {
            _ID,
            "key",
            "value",
            "scope", "uid",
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

    public void setUid(final String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return this.uid;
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
        return "UserLocalEntry{" +
                "id=" + this.id +
                ", key='" + this.key + '\'' +
                ", host='" + this.host + '\'' +
                ", value='" + this.value + '\'' +
                ", scope='" + this.scope + '\'' +
                ", uid='" + this.uid + '\'' +
                ", updateTime=" + this.updateTime +
                '}';
    }
}
