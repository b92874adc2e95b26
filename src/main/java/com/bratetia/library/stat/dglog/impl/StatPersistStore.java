package com.bratetia.library.stat.dglog.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ixdario.fido.client.core.CryptoUtil;
import com.ixdario.fido.client.core.StatPersistence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stat# 持久化的数据库管理类
 */
public class StatPersistStore implements StatPersistence {
    public static final String LOG_TAG = "com.bratetia.library.stat.dglog.impl.a";

    public static final int ERROR_READ = 0x00000001;
    public static final int ERROR_WRITE = 0x00000002;
    public static final int ERROR_TRIM = 0x00000003;
    public static final int ERROR_DELETE = 0x00000004;
    public static final int ERROR_TRANSACTION = 0x00000005;
    public static final int ERROR_CLOSE = 0x00000006;

    // 数据库名称
    public static final String DB_NAME = "bratetia_stat_persist.db";

    // 数据库版本号
    public static final int DB_VERSION = 1;

    /**
     * 默认表名称
     */
    public static final String DEFAULT_TABLE = "stat";

    /**
     * 主键字段
     */
    public static final String COLUMN_ID = "_id";

    /**
     * 需要加密的数据
     */
    public static final String COLUMN_DATA = "data";

    /**
     * 优先级
     */
    public static final String COLUMN_PRIORITY = "priority";

    /**
     * 写入时间
     */
    public static final String COLUMN_INSERT_TIME = "insert_time";

    /**
     * 扩展字段
     */
    public static final String COLUMN_EXTEND_ONE = "extend_one";

    /**
     * 扩展字段
     */
    public static final String COLUMN_EXTEND_TWO = "extend_two";


    public SQLiteDatabase database;

    public String tableName = DEFAULT_TABLE;

    /**
     * The column order here must match the COL_*_INDEX constants, because queryEntities selects
     * all columns and reads them by position.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS %s " +
            "(_id integer primary key AUTOINCREMENT," +
            "data blob," +
            "priority int," +
            "insert_time long," +
            "extend_one int," +
            "extend_two text)";

    public StatPersistStore(Context context) {
        openDatabase(context, DB_NAME);
    }

    @Override
    public byte[] decrypt(byte[] data) {
        // Null or empty input returns an empty array without calling CryptoUtil, so an empty
        // payload reads back as an empty string.
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        return CryptoUtil.decrypt(data, "<STAT_ENCRYPTION_KEY>");
    }

    @Override
    public synchronized void insert(long time, int priority, String data) {
        insertRecord(time, priority, data);
    }

    @Override
    public byte[] encrypt(byte[] data) {
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        return CryptoUtil.encrypt(data, "<STAT_ENCRYPTION_KEY>");
    }

    @Override
    public int getCount() {
        if (database == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            // Returns 0 both when the database is closed (null) and when the query fails, so
            // callers cannot tell an error from an empty table.
            cursor = database.rawQuery("select count(*) from " + tableName, null);
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Exception ex) {
            String msg = "查询数据出错" + ex.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    @Override
    public synchronized Map<Integer, String> query(long time, int priority, int count) {
        // A negative count means no limit. It is passed as the SQL LIMIT and also caps the copy
        // loop below.
        if (count < 0) {
            count = Integer.MAX_VALUE;
        }
        List<DGStatEntity> dgStatEntityList = queryByTimeAndPriority(time, priority, count);
        // Rows are read newest first (_id DESC), but the HashMap result keeps no order; keys are
        // row ids, for use with delete.
        if (dgStatEntityList == null || dgStatEntityList.isEmpty()) {
            return new HashMap<>();

        }
        int listSize = dgStatEntityList.size();
        Map<Integer, String> map = new HashMap<>(listSize);
        for (int i = 0; i < listSize && i < count; i++) {
            DGStatEntity dgStatEntity = dgStatEntityList.get(i);
            byte[] dataIn = decrypt(dgStatEntity.data);
            // Rows whose blob is empty still produce an entry holding an empty string.
            if (dataIn != null) {
                String data = new String(dataIn);
                map.put(dgStatEntity._id, data);
            }
        }
        return map;
    }

    @Override
    public synchronized void close() {
        try {
            // After close, database is null. getCount then returns 0, and the other methods fail
            // inside their own try blocks.
            database.close();
            database = null;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public synchronized Map<Integer, String> query(long time, int priority) {
        return query(time, priority, Integer.MAX_VALUE);
    }

    @Override
    public synchronized void insertAll(long time, int priority, Collection<String> data) {
        insertBatch(time, priority, data);
    }

    @Override
    public synchronized int delete(Collection<Integer> ids) {
        if (ids == null || ids.isEmpty()) {
            return 0;
        }
        StringBuilder sb = new StringBuilder();
        char startChar = '(';
        char separator = ',';
        sb.append(startChar);
        for (Integer id : ids) {
            if (id != null) {
                sb.append(id.intValue());
                sb.append(separator);
            }

        }
        // Drops the trailing comma and closes the list, e.g. ids 3, null and 7 give "(3,7)". Null
        // ids are skipped.
        sb.deleteCharAt(sb.length() - 1).append(')');
        return deleteByIds(sb.toString());
    }

    @Override
    public synchronized int trim(int maxCount) {
        // Deletes the oldest rows so that at most maxCount remain.
        int deleteCount = removeExcess(maxCount);
        if (deleteCount > 0) {
            reportError(ERROR_TRIM);
        }
        return deleteCount;
    }

    @Override
    public synchronized int remove(long cutoffTime) {
        // cutoffTime is compared directly with insert_time, so it must be an absolute cutoff
        // in the same unit as the stored times.
        int deleteCount = deleteOlderThan(cutoffTime);
        if (deleteCount > 0) {
            reportError(ERROR_TRANSACTION);
        }
        return deleteCount;
    }

    public final void openDatabase(Context context, String database) {
        openDatabaseWithTable(context, database, null);
    }

    public void reportError(int errorCode) {
    }

    /**
     * 打开数据库
     */
    public final void openDatabaseWithTable(Context context, String database, String table) {
        if (context == null || TextUtils.isEmpty(database)) {
            throw new IllegalArgumentException("parameter error.");
        }
        // tableName must be set before the helper is built, because onCreate reads it.
        if (!TextUtils.isEmpty(table)) {
            tableName = table;
        }
        SQLiteOpenHelper sqliteOpenHelper = new SQLiteOpenHelper(context, database, null,
                DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // onCreate runs only when the database file is first created. A different table
                // name passed later to an existing file gets no table.
                db.execSQL(String.format(CREATE_TABLE_SQL, tableName));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int version, int newVersion) {
            }

        };
        this.database = sqliteOpenHelper.getWritableDatabase();
    }

    /**
     * 删除多余的数据
     *
     * @param count 需要保留的条数
     */
    public int removeExcess(int count) {
        // Example: 120 rows and count 100 give 20, so the 20 lowest ids are deleted.
        int needDeleteCount = getCount() - count;
        if (needDeleteCount > 0) {
            // queryIds returns null when nothing matches or on error; delete treats null as
            // nothing to delete and returns 0.
            List<Integer> waitForDelete = queryIds(-1, needDeleteCount);
            return delete(waitForDelete);
        }
        return 0;
    }

    /**
     * 插入数据
     *
     * @param insertTime 插入时间
     * @param priority   优先级
     * @param data       需要插入的数据
     */
    public final long insertRecord(long insertTime, int priority, String data) {
        // data must not be null. getBytes uses the platform charset, and query decodes with the
        // same charset.
        byte[] encryptData = encrypt(data.getBytes());
        DGStatEntity dgStatEntity = new DGStatEntity(0, encryptData, priority, insertTime);
        long result = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_DATA, dgStatEntity.data);
            cv.put(COLUMN_PRIORITY, dgStatEntity.priority);
            cv.put(COLUMN_INSERT_TIME, dgStatEntity.insertTime);
            cv.put(COLUMN_EXTEND_ONE, dgStatEntity.extendOne);
            cv.put(COLUMN_EXTEND_TWO, dgStatEntity.extendTwo);
            // insert returns -1 on failure without throwing, so result can be -1 with no error
            // reported.
            result = database.insert(tableName, null, cv);

            String msg = "Stat# result id: " + result;
        } catch (Exception ex) {
            String msg = "添加数据出错" +
                    ex.getMessage();
            reportError(ERROR_WRITE);
        }
        return result;
    }

    /**
     * 批量插入数据
     */
    public final long insertBatch(long insertTime, int priority, Collection<String> data) {
        long result = -1;
        try {
            // All rows are written in one transaction. An exception on any row skips
            // setTransactionSuccessful, so endTransaction rolls back the whole batch and -1 is
            // returned.
            database.beginTransaction();
            for (String row : data) {
                byte[] encryptData = encrypt(row.getBytes());
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_DATA, encryptData);
                cv.put(COLUMN_PRIORITY, priority);
                cv.put(COLUMN_INSERT_TIME, insertTime);
                cv.put(COLUMN_EXTEND_ONE, "");
                cv.put(COLUMN_EXTEND_TWO, "");
                database.insert(tableName, null, cv);
            }

            database.setTransactionSuccessful();
            // This is the size of the collection, not the number of inserts that succeeded. An
            // insert that returns -1 without throwing is still counted.
            result = data.size();

            String msg = "Stat# result size: " + result;
        } catch (Exception ex) {
            String msg = "添加数据出错" +
                    ex.getMessage();
            reportError(ERROR_WRITE);
        } finally {
            try {
                database.endTransaction();
            } catch (Throwable throwable) {
                String msg = "添加数据出错" + throwable.getMessage();
                reportError(ERROR_CLOSE);
            }
        }
        return result;
    }

    /**
     * 删除
     */
    public final int deleteByIds(String ids) {
        int result = -1;
        try {
            // ids must already be a parenthesised list such as "(3,7)"; it is concatenated into
            // the WHERE clause.
            result = database.delete(tableName, "_id in " + ids, null);

            String.format("Stat# result:%d, ids:%s ", result, ids);
        } catch (Exception ex) {
            String msg = "删除数据出错" +
                    ex.getMessage();
            reportError(ERROR_DELETE);
        }
        return result;
    }

    /**
     * 删除
     */
    public final int deleteOlderThan(long cutoffTime) {
        int result = -1;
        try {
            // cutoffTime is a time bound. Rows with insert_time strictly below it are
            // deleted. Returns -1 on error.
            result = database.delete(tableName, COLUMN_INSERT_TIME + "<" + cutoffTime, null);

            String.format("Stat# result:%d, ids:%d ", result, cutoffTime);
        } catch (Exception ex) {
            String msg = "删除数据出错" +
                    ex.getMessage();
            reportError(ERROR_DELETE);
        }
        return result;
    }

    /**
     * Returns up to count ids in ascending order, filtered by priority when it is not negative.
     */
    public final List<Integer> queryIds(int priority, int count) {
        List<Integer> ids = null;
        Cursor cursor = null;
        try {
            // 根据查询条件，获取结果集的Cursor对象
            String table = tableName;
            // A negative priority drops the priority filter. Ascending _id order puts the oldest
            // rows first.
            String sql = priority >= 0 ? String.format(Locale.US,
                    "select %s from %s where %s = %d order by %s asc limit %d",
                    COLUMN_ID, table, COLUMN_PRIORITY, priority, COLUMN_ID, count)
                    : String.format(Locale.US,
                    "select %s from %s order by %s asc limit %d",
                    COLUMN_ID, table, COLUMN_ID, count);
            cursor = database.rawQuery(sql, null);
            // 读取结果集，封装成对象，包装成列表返回
            if (cursor != null && cursor.moveToFirst()) {
                ids = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    // Only _id is selected, so it is column 0.
                    ids.add(cursor.getInt(COL_ID_INDEX));
                    cursor.moveToNext();
                }
            }

        } catch (Exception ex) {
            String msg = "收集数据出错" + ex.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * 读取数据
     */
    public List<DGStatEntity> queryByTimeAndPriority(long insertTime, int priority, int count) {
        // Matches rows strictly older than insertTime with exactly this priority. They come back
        // newest first, up to count.
        String selection = COLUMN_INSERT_TIME + "<? AND " +
                COLUMN_PRIORITY + "=?";
        return queryEntities(selection, new String[]{String.valueOf(insertTime),
                String.valueOf(priority)}, null, null, ORDER_DEFAULT, String.valueOf(count));
    }


    /**
     * objects from cursor
     *
     * @param selection selection
     * @param groupBy   group by
     * @param having    having
     * @param orderby   order by
     * @param limit     limit
     *
     * @return query list
     */
    public List<DGStatEntity> queryEntities(String selection, String[] selectionArgs,
                                            String groupBy, String having, String orderby, String limit) {
        Cursor cursor = null;
        // Always returns a list, never null: it is empty when nothing matches or when the query
        // fails.
        List<DGStatEntity> dgStatEntities = new ArrayList<>();
        try {
            cursor = database.query(tableName, null, selection, selectionArgs, groupBy, having,
                    orderby, limit);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Positions come from CREATE_TABLE_SQL because the query passes null columns,
                    // which selects every column in table order.
                    int _id = cursor.getInt(COL_ID_INDEX);
                    byte[] data = cursor.getBlob(COL_DATA_INDEX);
                    int priority = cursor.getInt(COL_PRIORITY_INDEX);
                    long insertTime = cursor.getLong(COL_INSERT_TIME_INDEX);
                    int extendOne = cursor.getInt(COL_EXTEND_ONE_INDEX);
                    String extendTwo = cursor.getString(COL_EXTEND_TWO_INDEX);
                    DGStatEntity dgStatEntity = new DGStatEntity(_id, data, priority, insertTime,
                            extendOne, extendTwo);
                    dgStatEntities.add(dgStatEntity);
                    // 移动到下一条数据
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            String msg = "读取数据出错" +
                    ex.getMessage();
            reportError(ERROR_READ);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dgStatEntities;
    }

    /**
     * 读取数据
     */
    public final List<DGStatEntity> queryOlderThan(long insertTime) {
        String selection = COLUMN_INSERT_TIME + "<?";
        return queryEntities(selection, new String[]{String.valueOf(insertTime)}, null, null,
                ORDER_DEFAULT, null);
    }

    /**
     * 读取数据
     */
    public final List<DGStatEntity> queryByPriority(int priority) {
        String selection = COLUMN_PRIORITY + "=?";
        return queryEntities(selection, new String[]{String.valueOf(priority)}, null, null,
                ORDER_DEFAULT, null);
    }

    /**
     * column id index index
     */
    private static final int COL_ID_INDEX = 0;
    /**
     * column data index index
     */
    private static final int COL_DATA_INDEX = 1;
    /**
     * column priority index index
     */
    private static final int COL_PRIORITY_INDEX = 2;
    /**
     * column insert time index index
     */
    private static final int COL_INSERT_TIME_INDEX = 3;
    /**
     * column extend one index
     */
    private static final int COL_EXTEND_ONE_INDEX = 4;
    /**
     * column extend two index
     */
    private static final int COL_EXTEND_TWO_INDEX = 5;

    /**
     * query order string by dg stat entity　_id desc
     */
    private static final String ORDER_DEFAULT = COLUMN_ID + " DESC";
}
