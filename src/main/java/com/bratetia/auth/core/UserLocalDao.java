/*
 * Reads and writes rows of dg_user_local_data on the given database. insert updates the row with
 * the entry's id when that id is positive and inserts a new row otherwise, within a transaction.
 * queryByKey finds one row by key, host and uid together. Exceptions are logged and swallowed, so
 * the caller gets -1 or null.
 */
package com.bratetia.auth.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratetia.auth.utils.Logger2;

public final class UserLocalDao {
    private final SQLiteDatabase db;

    public UserLocalDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 新增或修改一个本地缓存项
     * @param entry 本地缓存项实体
     */
    public long insert(UserLocalEntry entry){
        // The result stays -1 when an exception is thrown or when an update matches no row.
        long affectedId = -1;
        try {
            db.beginTransaction();
            ContentValues v = new ContentValues();
            v.put("key", entry.getKey());
            v.put("value",entry.getValue());
            v.put("host",entry.getHost());
            v.put("scope",entry.getScope());
            v.put("uid",entry.getUid());
            v.put("update_time",entry.getUpdateTime());
            // A positive id updates only that _id row. If that row no longer exists, nothing is
            // inserted and -1 is returned.
            if(entry.getId() > 0){
                // 执行数据修改操作
                int rows = db.update("dg_user_local_data", v,  "_id = ?",  new String[]{entry.getId()+""});
                if(rows > 0) {
                    affectedId = entry.getId();
                }
            }else{
                // 执行数据新增操作
                affectedId = db.insert("dg_user_local_data",null,v);
            }
            // This is skipped when a put or write throws, so endTransaction then rolls the change
            // back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logDebug("user local insertOrUpdate:"+e.getMessage());
        }finally {
            db.endTransaction();
        }
        return affectedId;
    }


    /**
     * 按 key、host、uid 查询一个本地缓存项
     */
    public UserLocalEntry queryByKey(String key,String host,String uid){
        UserLocalEntry userLocalEntry = null;
        Cursor cr = null;
        try {
            // All three values must match. A null key, host or uid makes argument binding throw
            // IllegalArgumentException, which is caught, logged and turned into a null result.
            // LIMIT 1 at the end of the selection reads at most one row.
            cr = db.query("dg_user_local_data", UserLocalEntry.PROJECTION,
                    "key = ? AND host = ? AND uid = ? LIMIT 1 " ,new String[]{key,host,uid},null,null,null);
            if(cr != null && cr.moveToFirst()){
                userLocalEntry = new UserLocalEntry();
                // Indices 0 to 5 follow UserLocalEntry.PROJECTION. host is not copied onto the
                // result.
                userLocalEntry.setId(cr.getInt(0));
                userLocalEntry.setKey(cr.getString(1));
                userLocalEntry.setValue(cr.getString(2));
                userLocalEntry.setScope(cr.getString(3));
                userLocalEntry.setUid(cr.getString(4));
                userLocalEntry.setUpdateTime(cr.getLong(5));
            }
        } catch (Exception e) {
            Logger2.logDebug("user local query"+e.getMessage());
        }finally {
            if (cr != null){
                try {
                    // A failure while closing the cursor is only logged, and the entry already
                    // read is still returned.
                    cr.close();
                }catch (Exception ex){
                    Logger2.logDebug("user local close cursor:"+ ex.getMessage());
                }
            }
        }
        return userLocalEntry;
    }


}
