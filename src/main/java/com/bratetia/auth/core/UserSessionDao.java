/*
 * Reads and writes rows of the dg_user_session_data SQLite table as UserSessionEntry objects.
 * insertOrUpdate writes one entry, find reads the first row matching a key and host, and deleteAll
 * empties the table. Each method logs exceptions through Logger2 and swallows them, so callers get
 * -1, null or nothing rather than an error. The database handle comes from the caller and is not
 * closed here.
 */
package com.bratetia.auth.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratetia.auth.utils.Logger2;

/**
 * user_session存储表操作集合类
 */
public final class UserSessionDao {
    private final SQLiteDatabase db;

    public UserSessionDao(final SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Returns the entry's own id when an update changed a row, or the new rowid after an insert.
     * It returns -1 when the update matched nothing, the insert failed or an exception occurred.
     * An id above 0 selects the update, so a new entry with id 0 is inserted.
     */
    public long insertOrUpdate(final UserSessionEntry entry) {
        long newRowId = -1L;
        try {
            this.db.beginTransaction();
            final ContentValues values = new ContentValues();
            values.put("key", entry.getKey());
            values.put("value", entry.getValue());
            values.put("host", entry.getHost());
            values.put("scope", entry.getScope());
            values.put("update_time", Long.valueOf(entry.getUpdateTime()));
            if (entry.getId() > 0) {
                if (this.db.update("dg_user_session_data", values, "_id = ?", new String[]{"" + entry.getId()}) > 0) {
                    newRowId = entry.getId();
                }
            } else {
                newRowId = this.db.insert("dg_user_session_data", null, values);
            }
            // Reached only without an exception; otherwise endTransaction in finally rolls the
            // write back.
            this.db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.logDebug("user session insertOrUpdate:" + e.getMessage());
        } finally {
            this.db.endTransaction();
        }
        return newRowId;
    }

    public UserSessionEntry find(final String key, final String host) {
        Cursor cursor = null;
        UserSessionEntry entry = null;
        try {
            // LIMIT 1 is appended to the selection text, which becomes the end of the WHERE
            // clause, so at most one row comes back.
            cursor = this.db.query("dg_user_session_data", UserSessionEntry.PROJECTION, "key = ? AND host = ? LIMIT 1", new String[]{key, host}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                entry = new UserSessionEntry();
                // The indices follow UserSessionEntry.PROJECTION: 0 is _ID, 1 key, 2 value, 3
                // scope and 4 update_time.
                entry.setId(cursor.getInt(0));
                entry.setKey(cursor.getString(1));
                entry.setValue(cursor.getString(2));
                entry.setScope(cursor.getString(3));
                entry.setUpdateTime(cursor.getLong(4));
            }
        } catch (Exception e) {
            Logger2.logDebug("user session query" + e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    // A failure to close the cursor is only logged, and any entry already read is
                    // still returned.
                    cursor.close();
                } catch (Exception e) {
                    Logger2.logDebug("user session close cursor:" + e.getMessage());
                }
            }
        }
        return entry;
    }

    public void deleteAll() {
        try {
            this.db.beginTransaction();
            // On an exception the transaction is not marked successful, so endTransaction rolls it
            // back and the table keeps its rows.
            this.db.execSQL("DELETE FROM dg_user_session_data");
            this.db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.logDebug("user session delete all:" + e.getMessage());
        } finally {
            this.db.endTransaction();
        }
    }
}
