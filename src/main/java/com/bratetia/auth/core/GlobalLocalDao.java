/*
 * Stores and reads key/value rows in the dg_global_local_data table. saveEntry inserts or updates
 * one row inside a transaction and returns its id, and loadEntry fetches one row for a key.
 * Failures are logged and turned into -1 or null instead of being thrown.
 */
package com.bratetia.auth.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratetia.auth.utils.Logger2;

public final class GlobalLocalDao {
    private final SQLiteDatabase database;

    public GlobalLocalDao(SQLiteDatabase sqLiteDatabase) {
        this.database = sqLiteDatabase;
    }

    public long saveEntry(GlobalLocalEntry entry) {
        // Stays -1 when the update matches no row or an exception occurs; insert itself also
        // returns -1 on error.
        long pid = -1;
        try {
            this.database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("key", entry.getKey());
            values.put("value", entry.getValue());
            values.put("update_time", entry.getUpdateTime());
            // A positive id marks an existing row: id 7 updates where _id = 7 and returns 7 only
            // if a row changed, while id 0 inserts and returns the new row id.
            if (entry.getId() > 0) {
                int affectedRows = this.database.update("dg_global_local_data", values, "_id = ?", new String[]{entry.getId() + ""});
                if (affectedRows > 0) {
                    pid = entry.getId();
                }
            } else {
                pid = this.database.insert("dg_global_local_data", null, values);
            }
            // Reached only when no exception occurred; otherwise endTransaction rolls the change
            // back.
            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.logDebug("global local insert " + e.getMessage());
        } finally {
            this.database.endTransaction();
        }

        return pid;
    }

    public GlobalLocalEntry loadEntry(String key) {
        Cursor cursor = null;
        GlobalLocalEntry globalLocalEntry = null;
        try {
            // LIMIT 1 is carried in the selection string and ends up after the WHERE clause, so at
            // most one row comes back; with no ORDER BY, which row wins among duplicate keys is
            // not fixed.
            cursor = this.database.query(
                    "dg_global_local_data",
                    GlobalLocalEntry.PROJECTION,
                    "key = ? LIMIT 1",
                    new String[]{key},
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                globalLocalEntry = new GlobalLocalEntry();
                // Column indexes follow the order of GlobalLocalEntry.PROJECTION: _id, key, value,
                // update_time.
                globalLocalEntry.setId(cursor.getInt(0));
                globalLocalEntry.setKey(cursor.getString(1));
                globalLocalEntry.setValue(cursor.getString(2));
                globalLocalEntry.setUpdateTime(cursor.getLong(3));
            }
        } catch (Exception e) {
            Logger2.logDebug("global local query " + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.logDebug("global local close cursor:" + e.getMessage());
                }
            }
        }
        // Null when no row matches or the query failed.
        return globalLocalEntry;
    }
}
