/*
 * Opens the session SQLite database and creates four tables when it is first created: user
 * session, user local, global local and global session data. Each DAO getter builds its DAO lazily
 * over getWritableDatabase(). It checks once without locking and again under synchronized(this),
 * so concurrent first callers share a single instance.
 */
package com.bratetia.auth.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SessionDatabaseHelper extends SQLiteOpenHelper {

    private GlobalLocalDao globalLocalDao;
    private GlobalSessionDao globalSessionDao;
    private UserLocalDao userLocalDao;
    private UserSessionDao userSessionDao;

    public SessionDatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is ignored; null is always passed to the superclass.
        super(context, name, null, version);
    }

    public static SessionDatabaseHelper create(Context context, @NonNull String dbName){
        // The version is fixed at 1. onCreate runs only for a new database file and onUpgrade does
        // nothing, so tables already on disk are not changed by edits to the SQL below.
        return new SessionDatabaseHelper(context, dbName,null,1);
    }


    public GlobalLocalDao getGlobalLocalDao() {
        // This returns without locking once the DAO exists. The second check under the lock stops
        // two threads from each creating a DAO.
        if(globalLocalDao != null) {
            return globalLocalDao;
        }
        synchronized (this){
            if (globalLocalDao == null){
                // The first getWritableDatabase call opens the file, which runs onCreate if the
                // file is new.
                globalLocalDao = new GlobalLocalDao(getWritableDatabase());
            }
        }
        return globalLocalDao;
    }

    public GlobalSessionDao getGlobalSessionDao(){
        if (globalSessionDao != null){
            return globalSessionDao;
        }
        synchronized (this){
            if (globalSessionDao == null){
                globalSessionDao = new GlobalSessionDao(getWritableDatabase());
            }
        }
        return globalSessionDao;
    }

    public UserLocalDao getUserLocalDao(){
        if(userLocalDao != null){
            return userLocalDao;
        }
        synchronized (this){
            if (userLocalDao == null){
                userLocalDao = new UserLocalDao(getWritableDatabase());
            }
        }
        return userLocalDao;
    }

    public UserSessionDao getUserSessionDao(){
        if(userSessionDao != null){
            return userSessionDao;
        }
        synchronized(this){
            if (userSessionDao == null){
                userSessionDao = new UserSessionDao(getWritableDatabase());
            }
        }
        return  userSessionDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建基础存储脚本
        String createSql = "CREATE TABLE IF NOT EXISTS dg_user_session_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, host TEXT, value TEXT, scope TEXT, update_time INTEGER NOT NULL)";
        // Unlike the user local table, the user session table has no uid column.
        db.execSQL(createSql);

        // 创建用户本地存储的脚本
        String createUserLocalDataSql = "CREATE TABLE IF NOT EXISTS dg_user_local_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, host TEXT, value TEXT, scope TEXT, uid TEXT, update_time INTEGER NOT NULL)";
        // host and uid are columns here because UserLocalDao looks rows up by key, host and uid
        // together.
        db.execSQL(createUserLocalDataSql);

        // 创建全局渠道的本地存储脚本
        String createGlobalLocalDbSql = "CREATE TABLE IF NOT EXISTS dg_global_local_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT, update_time INTEGER NOT NULL)";
        db.execSQL(createGlobalLocalDbSql);

        // 创建全局会话存储的脚本
        String createGlobalSessionDbSql = "CREATE TABLE IF NOT EXISTS dg_global_session_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT, update_time INTEGER NOT NULL)";
        // This matches the schema in GlobalSessionEntry's doc comment and the column names it
        // defines.
        db.execSQL(createGlobalSessionDbSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
