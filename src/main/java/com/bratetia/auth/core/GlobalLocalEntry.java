/*
 * Holds one row of the global local data table; GlobalLocalDao fills it from a cursor and writes
 * its fields back.
 */
package com.bratetia.auth.core;

import android.provider.BaseColumns;

public final class GlobalLocalEntry implements BaseColumns {
    /**
     * The order matters, because GlobalLocalDao reads cursor columns by index in exactly this
     * order.
     */
    public static final String[] PROJECTION = {"_id", "key", "value", "update_time"};
    /**
     * Stays 0 until a row id is set; saveEntry treats any value above 0 as a row to update and
     * anything else as a new insert.
     */
    private int id;
    private String key;
    private String value;
    private long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "GlobalLocalEntry{" +
                "id=" + id +
                ", key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
