/*
 * Reads and writes rows of dg_global_session_data on the SQLiteDatabase it is given. insert
 * updates the row when the entry has a positive id and inserts a new row otherwise, inside a
 * transaction. queryByKey reads the first row whose key matches, and clearAll deletes every row.
 * Exceptions are logged through Logger2 and swallowed, so callers see -1 or null instead of an
 * error.
 */
package com.bratetia.auth.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratetia.auth.utils.Logger2;

public class GlobalSessionDao {

    private final SQLiteDatabase db;

    public GlobalSessionDao(SQLiteDatabase db){
        this.db = db;
    }

    public long insert(GlobalSessionEntry entry) {
        // The result stays -1 when an exception occurs or when an update matches no row.
        // SQLiteDatabase.insert also returns -1 on failure.
        long affectedId = -1;
        try {
            db.beginTransaction();
            ContentValues v = new ContentValues();
            v.put(GlobalSessionEntry.COLUMN_KEY, entry.getKey());
            v.put(GlobalSessionEntry.COLUMN_VALUE, entry.getValue());
            v.put(GlobalSessionEntry.COLUMN_UPDATE_TIME,entry.getUpdateTime());
            // A positive id means the row already exists: that _id row is updated and the same id
            // is returned. An id of 0, the default for a new entry, inserts a row and returns the
            // new row id.
            if(entry.getId() > 0){
                int rows = db.update(GlobalSessionEntry.TABLE_NAME, v,  GlobalSessionEntry._ID + " = ?",  new String[]{entry.getId()+""});
                if(rows > 0) {
                    affectedId = entry.getId();
                }
            }else{
                affectedId = db.insert(GlobalSessionEntry.TABLE_NAME,null,v);
            }
            // This is reached only if nothing above threw; otherwise endTransaction rolls the
            // change back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.logDebug("global session insert"+e.getMessage());
        }finally {
            db.endTransaction();
        }
        return affectedId;
    }


    public GlobalSessionEntry queryByKey(String key){
        GlobalSessionEntry entry = null;
        Cursor cursor = null;
        try {
            // LIMIT 1 sits at the end of the selection and so ends up after the WHERE clause. At
            // most one row is read, and a missing key gives null.
            cursor = db.query(GlobalSessionEntry.TABLE_NAME, GlobalSessionEntry.PROJECTION,GlobalSessionEntry.COLUMN_KEY + " = ? LIMIT 1" ,new String[]{key},null,null,null);
            if(cursor != null && cursor.moveToFirst()){
                entry = new GlobalSessionEntry();
                // These indices follow the PROJECTION order: _id, key, value, update_time.
                entry.setId(cursor.getInt(0));
                entry.setKey(cursor.getString(1));
                entry.setValue(cursor.getString(2));
                entry.setUpdateTime(cursor.getLong(3));
            }
        } catch (Exception e) {
            Logger2.logDebug("global session query"+e.getMessage());
        }finally {
            // A failure while closing the cursor is only logged, so it does not replace the entry
            // already read.
            if (cursor != null){
                try {
                    cursor.close();
                }catch (Exception ex){
                    Logger2.logDebug("global session close cursor:"+ ex.getMessage());
                }
            }
        }
        return entry;
    }


    public void clearAll(){
        try {
            db.beginTransaction();
            // A DELETE with no WHERE clause removes all rows. With AUTOINCREMENT, SQLite does not
            // reuse the old ids, so new rows get ids above the previous maximum.
            db.execSQL("DELETE FROM "+GlobalSessionEntry.TABLE_NAME);
            db.setTransactionSuccessful();
        }catch (Exception e){
            Logger2.logInfo("global session delete all" + e.getMessage());
        }finally {
            db.endTransaction();
        }
    }




}
