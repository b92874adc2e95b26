/*
 * Describes the dg_global_session_data table: its name, its column names and the projection order
 * that GlobalSessionDao reads by index. It also serves as the row object carrying id, key, value
 * and update time. The _ID column name comes from BaseColumns.
 */
package com.bratetia.auth.core;

import android.provider.BaseColumns;

/**
 * Desc:
 *       create table if not exists  dg_global_session_data(
 *         _id integer PRIMARY KEY  AUTOINCREMENT,
 *         key TEXT,
 *         value TEXT,
 *         update_time INTEGER NOT NULL
 *       )
 */
public final class GlobalSessionEntry implements BaseColumns {
    /**
     * An id of 0, the default, marks an entry not yet stored; GlobalSessionDao.insert updates only
     * when the id is positive.
     */
    private int id;
    // 数据项键名
    public final static String COLUMN_KEY = "key";
    // 数据项键值
    public final static String COLUMN_VALUE = "value";
    // 数据项更新时间
    public final static String COLUMN_UPDATE_TIME = "update_time";


    /**
     * This order sets the cursor indices 0 to 3 that GlobalSessionDao.queryByKey reads, so
     * reordering it changes which column each index returns.
     */
    public final static String[] PROJECTION = {
            GlobalSessionEntry._ID,
            GlobalSessionEntry.COLUMN_KEY,
            GlobalSessionEntry.COLUMN_VALUE,
            GlobalSessionEntry.COLUMN_UPDATE_TIME,
    };

    private String entryKey;
    /**
     * The update_time column is NOT NULL; an unset value is stored as 0.
     */
    private long updateTime;
    private String entryValue;

    public int getId() {
        return  id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    // 存储表名
    public final static String TABLE_NAME = "dg_global_session_data";

    public void setKey(String key) {
        this.entryKey = key;
    }


    public String getKey() {
        return entryKey;
    }


    public void setValue(String value){
        this.entryValue = value;
    }

    public long getUpdateTime() {
        return updateTime;
    }


    public String getValue(){
        return  entryValue;
    }

    @Override
    public String toString() {
        return "GlobalSessionEntry{" +
                "id=" + id +
                ", key='" + entryKey + '\'' +
                ", value='" + entryValue + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
