/*
 * Implements KeyValueCacheDao with Room over one SQLite table whose rows hold an id, a string key
 * and value, an is_session flag and an update time. The flag splits the table into session rows
 * (1) and disk rows (0), and every delete and lookup is limited to one side except deleteAll.
 * Every method hands its work to CoroutinesRoom.execute with the shared RoomDatabase and the
 * caller's Continuation, and returns Object per the Kotlin suspend convention. Writes run inside a
 * transaction and give statements back in finally blocks, so an error rolls the write back and the
 * statement stays reusable.
 */
package com.ixdario.fido.client.core;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class KeyValueCacheDao2 implements KeyValueCacheDao {
    /**
     * Shared by every adapter, statement and method below; all queries and transactions go through
     * it.
     */
    public final RoomDatabase __db;
    /**
     * Binds five parameters in column order; a null id, key or value is bound as SQL NULL rather
     * than skipped.
     */
    public final EntityInsertionAdapter<KeyValueEntity> __insertionAdapterOfKeyValueEntity;
    /**
     * Binds the same five columns, then binds the id a second time for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<KeyValueEntity> __updateAdapterOfKeyValueEntity;
    /**
     * Each shared statement is reused across calls, handed out by acquire and taken back by
     * release.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteSessionEntriesStatement;
    public final SharedSQLiteStatement deleteSessionByKeyStatement;
    public final SharedSQLiteStatement deleteNonSessionEntriesStatement;
    public final SharedSQLiteStatement deleteNonSessionByKeyStatement;

    public KeyValueCacheDao2(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfKeyValueEntity = new EntityInsertionAdapter<KeyValueEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, KeyValueEntity keyValueEntity) {
                // Id, key and value are nullable and so are checked one by one; is_session and
                // update_time are bound directly as longs.
                if (keyValueEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, keyValueEntity.getId().intValue());
                }
                if (keyValueEntity.getKey() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, keyValueEntity.getKey());
                }
                if (keyValueEntity.getValue() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, keyValueEntity.getValue());
                }
                supportSQLiteStatement.bindLong(4, keyValueEntity.getIsSession());
                supportSQLiteStatement.bindLong(5, keyValueEntity.getUpdateTime());
            }

            @Override
            public String createQuery() {
                // OR REPLACE means an insert that conflicts with an existing row on a uniqueness
                // constraint deletes that row first instead of failing.
                return "INSERT OR REPLACE INTO `bratetia_key_value_cache` (`id`,`key`,`value`,`is_session`,`update_time`) VALUES (?,?,?,?,?)";
            }
        };
        this.__updateAdapterOfKeyValueEntity = new EntityDeletionOrUpdateAdapter<KeyValueEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, KeyValueEntity keyValueEntity) {
                if (keyValueEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, keyValueEntity.getId().intValue());
                }
                if (keyValueEntity.getKey() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, keyValueEntity.getKey());
                }
                if (keyValueEntity.getValue() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, keyValueEntity.getValue());
                }
                supportSQLiteStatement.bindLong(4, keyValueEntity.getIsSession());
                supportSQLiteStatement.bindLong(5, keyValueEntity.getUpdateTime());
                // Parameter 6 feeds WHERE `id` = ?; with a null id this becomes id = NULL, which
                // matches no row, so update returns 0.
                if (keyValueEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, keyValueEntity.getId().intValue());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE settles a uniqueness conflict raised by the new values by deleting
                // the conflicting row instead of aborting.
                return "UPDATE OR REPLACE `bratetia_key_value_cache` SET `id` = ?,`key` = ?,`value` = ?,`is_session` = ?,`update_time` = ? WHERE `id` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM bratetia_key_value_cache";
            }
        };
        this.deleteSessionEntriesStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM bratetia_key_value_cache WHERE is_session = 1";
            }
        };
        this.deleteSessionByKeyStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Deletes only session rows with the given key; disk rows with the same key stay.
                return "DELETE  FROM bratetia_key_value_cache WHERE `key` =? AND is_session = 1";
            }
        };
        this.deleteNonSessionEntriesStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM bratetia_key_value_cache WHERE is_session = 0";
            }
        };
        this.deleteNonSessionByKeyStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Counterpart of the session-by-key delete, limited to rows with is_session = 0.
                return "DELETE  FROM bratetia_key_value_cache WHERE `key` =? AND is_session = 0";
            }
        };
    }

    // This DAO uses no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAll(Continuation<? super UnitValue> continuation) {
        // The true flag tells Room this work is a transactional write. This call clears session
        // and disk rows alike, unlike the scoped deletes below.
        return CoroutinesRoom.execute(this.__db, true, new Callable<UnitValue>() {
            @Override
            public UnitValue call() throws Exception {
                SupportSQLiteStatement acquire = KeyValueCacheDao2.this.deleteAllStatement.acquire();
                KeyValueCacheDao2.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    // Reached only when the delete does not throw; otherwise endTransaction in the
                    // finally block rolls the delete back.
                    KeyValueCacheDao2.this.__db.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    KeyValueCacheDao2.this.__db.endTransaction();
                    // Releasing in finally, after endTransaction, gives the statement back even on
                    // failure so the next acquire can reuse it.
                    KeyValueCacheDao2.this.deleteAllStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteDiskData(final String key, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement acquire = KeyValueCacheDao2.this.deleteNonSessionByKeyStatement.acquire();
                // A null key binds NULL, and key = NULL is never true in SQL, so the call deletes
                // nothing and returns 0.
                if (key == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, key);
                }
                KeyValueCacheDao2.this.__db.beginTransaction();
                try {
                    // Row count reported by SQLite, for example 1 when a single disk row with this
                    // key existed and 0 when none did.
                    Integer deletedRows = Integer.valueOf(acquire.executeUpdateDelete());
                    KeyValueCacheDao2.this.__db.setTransactionSuccessful();
                    return deletedRows;
                } finally {
                    KeyValueCacheDao2.this.__db.endTransaction();
                    KeyValueCacheDao2.this.deleteNonSessionByKeyStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllDiskData(Continuation<? super UnitValue> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<UnitValue>() {
            @Override
            public UnitValue call() throws Exception {
                // Only rows flagged 0 are removed; session rows are left untouched.
                SupportSQLiteStatement acquire = KeyValueCacheDao2.this.deleteNonSessionEntriesStatement.acquire();
                KeyValueCacheDao2.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    KeyValueCacheDao2.this.__db.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    KeyValueCacheDao2.this.__db.endTransaction();
                    KeyValueCacheDao2.this.deleteNonSessionEntriesStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteSessionData(final String key, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement acquire = KeyValueCacheDao2.this.deleteSessionByKeyStatement.acquire();
                // Same null handling as deleteDiskData: a null key matches no row and the result
                // is 0.
                if (key == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, key);
                }
                KeyValueCacheDao2.this.__db.beginTransaction();
                try {
                    Integer deletedRows = Integer.valueOf(acquire.executeUpdateDelete());
                    KeyValueCacheDao2.this.__db.setTransactionSuccessful();
                    return deletedRows;
                } finally {
                    KeyValueCacheDao2.this.__db.endTransaction();
                    KeyValueCacheDao2.this.deleteSessionByKeyStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllSessionData(Continuation<? super UnitValue> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<UnitValue>() {
            @Override
            public UnitValue call() throws Exception {
                // Only rows flagged 1 are removed, so disk rows survive.
                SupportSQLiteStatement acquire = KeyValueCacheDao2.this.deleteSessionEntriesStatement.acquire();
                KeyValueCacheDao2.this.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    KeyValueCacheDao2.this.__db.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    KeyValueCacheDao2.this.__db.endTransaction();
                    KeyValueCacheDao2.this.deleteSessionEntriesStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public Object queryData(String key, int isSession, Continuation<? super KeyValueEntity> continuation) {
        // The query object holds 2 bind slots and is bound here on the caller's side before
        // execute; it is released inside the callable once the cursor has been read.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM bratetia_key_value_cache WHERE `key` =? AND is_session =? LIMIT 1", 2);
        if (key == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, key);
        }
        // isSession is compared as given, so only values actually stored, such as the 0 and 1 the
        // delete statements use, can match.
        acquire.bindLong(2, isSession);
        // false means no transaction is opened for this read, and the cancellation signal lets a
        // cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<KeyValueEntity>() {
            @Override
            public KeyValueEntity call() throws Exception {
                KeyValueEntity entity = null;
                Cursor cursor = DBUtil.query(KeyValueCacheDao2.this.__db, acquire, false, null);
                try {
                    // Indices are looked up by name, so column order in the table does not matter;
                    // a missing column throws before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    int isSessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_session");
                    int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                    // LIMIT 1 leaves at most one row; when none matches, entity stays null and
                    // null is returned.
                    if (cursor.moveToFirst()) {
                        entity = new KeyValueEntity();
                        entity.setId(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)));
                        entity.setKey(cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
                        entity.setValue(cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex));
                        entity.setIsSession(cursor.getInt(isSessionIndex));
                        entity.setUpdateTime(cursor.getLong(updateTimeIndex));
                    }
                } finally {
                    // The cursor is closed and the query released even if a column lookup throws.
                    cursor.close();
                    acquire.release();
                }
                return entity;
            }
        }, continuation);
    }

    @Override
    public Object insert(final KeyValueEntity keyValueEntity, Continuation<? super UnitValue> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<UnitValue>() {
            @Override
            public UnitValue call() throws Exception {
                KeyValueCacheDao2.this.__db.beginTransaction();
                try {
                    // The adapter binds the entity into the INSERT OR REPLACE statement and runs
                    // it inside this transaction.
                    KeyValueCacheDao2.this.__insertionAdapterOfKeyValueEntity.insert(keyValueEntity);
                    KeyValueCacheDao2.this.__db.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    KeyValueCacheDao2.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final KeyValueEntity keyValueEntity, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                KeyValueCacheDao2.this.__db.beginTransaction();
                try {
                    // handle returns the number of rows the UPDATE changed, for example 1 when a
                    // row with this id exists and 0 when none does or the id is null.
                    int handle = 0 + KeyValueCacheDao2.this.__updateAdapterOfKeyValueEntity.handle(keyValueEntity);
                    KeyValueCacheDao2.this.__db.setTransactionSuccessful();
                    return Integer.valueOf(handle);
                } finally {
                    KeyValueCacheDao2.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
