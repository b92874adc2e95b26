/*
 * Persists SessionCacheEntry rows, each holding an id, key, host, value, scope and update time, in
 * the bratetia_global_session_cache table. The constructor prepares an upsert adapter, an
 * update-by-id adapter and two reusable delete statements. Every public method runs through
 * CoroutinesRoom.execute: reads run without a transaction and can be cancelled, while writes run
 * in an explicit transaction. Reads map each column by name, keeping SQL NULL as Java null for the
 * nullable fields. Lookup and single-row delete both match on the key and host pair, while update
 * matches on id.
 */
package com.ixdario.fido.client.core;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the bratetia_global_session_cache table. Each method is a suspend call, so the
 * returned Object is either the result or the coroutine suspension marker.
 */
public final class GlobalSessionCacheDao implements KeyValueDao {
    /**
     * Shared by every statement, query and transaction in this class.
     */
    private final RoomDatabase database;
    /**
     * Uses INSERT OR REPLACE, so a uniqueness conflict replaces the existing row instead of
     * failing.
     */
    private final EntityInsertionAdapter<SessionCacheEntry> insertAdapter;
    /**
     * Writes every column of the row whose id equals the entry's id.
     */
    private final EntityDeletionOrUpdateAdapter<SessionCacheEntry> updateAdapter;
    /**
     * Each of these shared statements is acquired for a call and released afterwards, so it can be
     * reused.
     */
    private final SharedSQLiteStatement deleteByKeyStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public GlobalSessionCacheDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<SessionCacheEntry>(database) {
            protected String createQuery() {
                // The column order here fixes bind positions 1 to 6 below.
                return "INSERT OR REPLACE INTO `bratetia_global_session_cache` (`id`,`key`,`host`,`value`,`scope`,`update_time`) VALUES (?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement statement, SessionCacheEntry value) {
                // Each nullable field binds NULL explicitly. Unboxing a null Integer for bindLong
                // would throw NullPointerException.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, (long) value.getId());
                }
                if (value.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getKey());
                }
                if (value.getHost() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getHost());
                }
                if (value.getValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getValue());
                }
                if (value.getScope() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getScope());
                }
                // update_time is a primitive long, so it is always bound and has no NULL case.
                statement.bindLong(6, value.getUpdateTime());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SessionCacheEntry>(database) {
            protected String createQuery() {
                // Sets every column, id included; the seventh placeholder is the id in the WHERE
                // clause.
                return "UPDATE OR REPLACE `bratetia_global_session_cache` SET `id` = ?,`key` = ?,`host` = ?,`value` = ?,`scope` = ?,`update_time` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement statement, SessionCacheEntry value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, (long) value.getId());
                }
                if (value.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getKey());
                }
                if (value.getHost() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getHost());
                }
                if (value.getValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getValue());
                }
                if (value.getScope() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getScope());
                }
                statement.bindLong(6, value.getUpdateTime());
                // A null id binds NULL here, and `id` = NULL matches no row, so such an update
                // changes nothing and returns 0.
                if (value.getId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, (long) value.getId());
                }
            }
        };
        this.deleteByKeyStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                // If key or host is NULL, =? never matches, so rows with a NULL key or host are
                // never deleted through this statement.
                return "DELETE FROM bratetia_global_session_cache WHERE `key` =? AND host =?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM bratetia_global_session_cache";
            }
        };
    }

    @Override
    public Object getAll(Continuation<? super List<SessionCacheEntry>> continuation) {
        // The query comes from Room's pool, and the release in finally returns it.
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM bratetia_global_session_cache", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // false means no transaction for this read. The cancellation signal lets the coroutine
        // abort the query if it is cancelled.
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<SessionCacheEntry>>() {
            public List<SessionCacheEntry> call() throws Exception {
                Cursor cursor = DBUtil.query(GlobalSessionCacheDao.this.database, sqlQuery, false, null);
                try {
                    // Column indexes are resolved once by name, and the call throws if a column is
                    // missing.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(cursor, "host");
                    int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
                    int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
                    // Presized from the row count; an empty table yields an empty list, not null.
                    List<SessionCacheEntry> _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        SessionCacheEntry _item = new SessionCacheEntry();
                        _item.setId(cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfId)));
                        _item.setKey(cursor.isNull(_cursorIndexOfKey) ? null : cursor.getString(_cursorIndexOfKey));
                        _item.setHost(cursor.isNull(_cursorIndexOfHost) ? null : cursor.getString(_cursorIndexOfHost));
                        _item.setValue(cursor.isNull(_cursorIndexOfValue) ? null : cursor.getString(_cursorIndexOfValue));
                        _item.setScope(cursor.isNull(_cursorIndexOfScope) ? null : cursor.getString(_cursorIndexOfScope));
                        _item.setUpdateTime(cursor.getLong(_cursorIndexOfUpdateTime));
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    // The cursor is closed before the query is released, and both run even when
                    // mapping throws.
                    cursor.close();
                    sqlQuery.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByKeyAndHost(final String key, final String host, Continuation<? super SessionCacheEntry> continuation) {
        // LIMIT 1 returns at most one row; if several rows share the key and host, the query does
        // not fix which one.
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM bratetia_global_session_cache WHERE `key` =? AND host =? LIMIT 1", 2);
        // A null key or host binds NULL, which matches nothing, so the result is null.
        if (key == null) {
            sqlQuery.bindNull(1);
        } else {
            sqlQuery.bindString(1, key);
        }

        if (host == null) {
            sqlQuery.bindNull(2);
        } else {
            sqlQuery.bindString(2, host);
        }

        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<SessionCacheEntry>() {
            public SessionCacheEntry call() throws Exception {
                Cursor cursor = DBUtil.query(GlobalSessionCacheDao.this.database, sqlQuery, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(cursor, "host");
                    int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    int _cursorIndexOfScope = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
                    int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");

                    // Stays null when no row matches, so callers receive null rather than an
                    // exception.
                    SessionCacheEntry _result = null;
                    if (cursor.moveToFirst()) {
                        _result = new SessionCacheEntry();
                        _result.setId(cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfId)));
                        _result.setKey(cursor.isNull(_cursorIndexOfKey) ? null : cursor.getString(_cursorIndexOfKey));
                        _result.setHost(cursor.isNull(_cursorIndexOfHost) ? null : cursor.getString(_cursorIndexOfHost));
                        _result.setValue(cursor.isNull(_cursorIndexOfValue) ? null : cursor.getString(_cursorIndexOfValue));
                        _result.setScope(cursor.isNull(_cursorIndexOfScope) ? null : cursor.getString(_cursorIndexOfScope));
                        _result.setUpdateTime(cursor.getLong(_cursorIndexOfUpdateTime));
                    }
                    return _result;

                } finally {
                    cursor.close();
                    sqlQuery.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // true runs the write in a transaction context. The nested begin and end commit only if
        // setTransactionSuccessful is reached, so an exception rolls the delete back.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = GlobalSessionCacheDao.this.deleteAllStatement.acquire();
                GlobalSessionCacheDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    GlobalSessionCacheDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GlobalSessionCacheDao.this.database.endTransaction();
                    // The statement is released after the transaction ends, so the next call can
                    // acquire it again.
                    GlobalSessionCacheDao.this.deleteAllStatement.release(_stmt);
                }
            }
        }, continuation);

    }

    @Override
    public Object deleteByKeyAndHost(final String key, final String host, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // Arguments are rebound on every call because the statement is shared across
                // calls.
                SupportSQLiteStatement statement = GlobalSessionCacheDao.this.deleteByKeyStatement.acquire();
                if (key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, key);
                }

                if (host == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, host);
                }

                GlobalSessionCacheDao.this.database.beginTransaction();

                try {
                    statement.executeUpdateDelete();
                    GlobalSessionCacheDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GlobalSessionCacheDao.this.database.endTransaction();
                    GlobalSessionCacheDao.this.deleteByKeyStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final SessionCacheEntry entry, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                GlobalSessionCacheDao.this.database.beginTransaction();
                try {
                    // No row id is returned; callers get only Unit once the transaction commits.
                    GlobalSessionCacheDao.this.insertAdapter.insert(entry);
                    GlobalSessionCacheDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GlobalSessionCacheDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final SessionCacheEntry entry, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            public Integer call() throws Exception {
                GlobalSessionCacheDao.this.database.beginTransaction();
                try {
                    // handle returns the number of rows changed, which is 0 when no row has the
                    // entry's id; the + 0 leaves the count as it is.
                    int total = GlobalSessionCacheDao.this.updateAdapter.handle(entry) + 0;
                    GlobalSessionCacheDao.this.database.setTransactionSuccessful();
                    return total;
                } finally {
                    GlobalSessionCacheDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * No other types are required, so the list is empty.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }
}
