package com.bratetia.library.storage.room

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ixdario.fido.client.core.KeyValueCacheDao
import com.ixdario.fido.client.core.KeyValueEntity
import com.ixdario.fido.client.core.SessionCacheEntry
import com.ixdario.fido.client.core.UserLocalEntry

/**
 * The storage module's database: global key-values (KeyValueCacheDao), user local data (userLocalDao)
 * and user session data (userSessionDao). Session rows live in the same file and are cleared at start.
 */
class StorageDataBase private constructor(context: Context) :
    SQLiteOpenHelper(context, "bratetia_storage.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE ${KeyValueCacheDao.TABLE_NAME} (id INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT NOT NULL, value TEXT, is_session INTEGER NOT NULL, update_time INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE $USER_LOCAL (id INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT NOT NULL, value TEXT, source TEXT NOT NULL, scope TEXT, uid TEXT NOT NULL, update_time INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE $USER_SESSION (id INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT NOT NULL, value TEXT, source TEXT NOT NULL, scope TEXT, update_time INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    private val keyValueDao by lazy { KeyValueDaoImpl(writableDatabase) }
    private val userLocalDao by lazy { UserLocalDao(writableDatabase) }
    private val userSessionDao by lazy { UserSessionDao(writableDatabase) }

    fun keyValueDao(): KeyValueCacheDao = keyValueDao

    fun userLocalDao(): UserLocalDao = userLocalDao

    fun userSessionDao(): UserSessionDao = userSessionDao

    companion object {
        const val USER_LOCAL = "bratetia_user_local_data"
        const val USER_SESSION = "bratetia_user_session_data"

        @Volatile
        private var instance: StorageDataBase? = null

        fun getInstance(context: Context): StorageDataBase =
            instance ?: synchronized(this) {
                instance ?: StorageDataBase(context.applicationContext).also { instance = it }
            }
    }
}

private fun <T> SQLiteDatabase.first(sql: String, args: Array<String>, read: (Cursor) -> T): T? =
    rawQuery(sql, args).use { if (it.moveToFirst()) read(it) else null }

private fun Cursor.str(column: String): String? = getString(getColumnIndexOrThrow(column))

private fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))

internal class KeyValueDaoImpl(private val db: SQLiteDatabase) : KeyValueCacheDao {

    private val table = KeyValueCacheDao.TABLE_NAME

    override suspend fun insert(entity: KeyValueEntity) {
        val values = ContentValues().apply {
            if (entity.id != 0L) put("id", entity.id)
            put("`key`", entity.key)
            put("value", entity.value)
            put("is_session", entity.type)
            put("update_time", entity.timestamp)
        }
        entity.id = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    override suspend fun update(entity: KeyValueEntity): Int {
        insert(entity)
        return 1
    }

    override suspend fun queryData(key: String, isSessionData: Int): KeyValueEntity? =
        db.first("SELECT * FROM $table WHERE `key` = ? AND is_session = ? LIMIT 1", arrayOf(key, isSessionData.toString())) {
            KeyValueEntity().apply {
                id = it.long("id"); this.key = it.str("key") ?: ""; value = it.str("value")
                type = it.long("is_session").toInt(); timestamp = it.long("update_time")
            }
        }

    override suspend fun deleteSessionData(key: String): Int = db.delete(table, "`key` = ? AND is_session = 1", arrayOf(key))

    override suspend fun deleteDiskData(key: String): Int = db.delete(table, "`key` = ? AND is_session = 0", arrayOf(key))

    override suspend fun deleteAllSessionData() {
        db.delete(table, "is_session = 1", null)
    }

    override suspend fun deleteAllDiskData() {
        db.delete(table, "is_session = 0", null)
    }

    override suspend fun deleteAll() {
        db.delete(table, null, null)
    }
}

class UserLocalDao internal constructor(private val db: SQLiteDatabase) {

    private val table = StorageDataBase.USER_LOCAL

    fun find(key: String, source: String, uid: String): UserLocalEntry? =
        db.first("SELECT * FROM $table WHERE `key` = ? AND source = ? AND uid = ? LIMIT 1", arrayOf(key, source, uid)) {
            UserLocalEntry().apply {
                id = it.long("id"); this.key = it.str("key") ?: ""; value = it.str("value")
                this.source = it.str("source") ?: ""; scopeList = it.str("scope")
                this.uid = it.str("uid") ?: ""; timestamp = it.long("update_time")
            }
        }

    fun save(entry: UserLocalEntry) {
        val values = ContentValues().apply {
            if (entry.id != 0L) put("id", entry.id)
            put("`key`", entry.key); put("value", entry.value); put("source", entry.source)
            put("scope", entry.scopeList); put("uid", entry.uid); put("update_time", entry.timestamp)
        }
        entry.id = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun delete(key: String, source: String, uid: String) =
        db.delete(table, "`key` = ? AND source = ? AND uid = ?", arrayOf(key, source, uid))

    fun deleteForHost(source: String, uid: String) = db.delete(table, "source = ? AND uid = ?", arrayOf(source, uid))

    fun deleteAll() = db.delete(table, null, null)
}

class UserSessionDao internal constructor(private val db: SQLiteDatabase) {

    private val table = StorageDataBase.USER_SESSION

    fun find(key: String, source: String): SessionCacheEntry? =
        db.first("SELECT * FROM $table WHERE `key` = ? AND source = ? LIMIT 1", arrayOf(key, source)) {
            SessionCacheEntry().apply {
                id = it.long("id"); this.key = it.str("key") ?: ""; value = it.str("value")
                this.source = it.str("source") ?: ""; scopeList = it.str("scope"); timestamp = it.long("update_time")
            }
        }

    fun save(entry: SessionCacheEntry) {
        val values = ContentValues().apply {
            if (entry.id != 0L) put("id", entry.id)
            put("`key`", entry.key); put("value", entry.value); put("source", entry.source)
            put("scope", entry.scopeList); put("update_time", entry.timestamp)
        }
        entry.id = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun delete(key: String, source: String) = db.delete(table, "`key` = ? AND source = ?", arrayOf(key, source))

    fun deleteAll() = db.delete(table, null, null)
}
