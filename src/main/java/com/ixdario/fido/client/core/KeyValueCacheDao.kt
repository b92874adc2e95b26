/*
 * Room DAO over one cache table whose rows are marked as session data (is_session = 1) or disk
 * data (is_session = 0). Single-key lookups and deletes match both the key and that flag. The bulk
 * deletes clear either one kind of row or the whole table.
 */
package com.ixdario.fido.client.core

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface KeyValueCacheDao {
    /**
     * When the entity conflicts with a stored row, REPLACE deletes that row and inserts this
     * entity instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: KeyValueEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(entity: KeyValueEntity): Int

    /**
     * Pass 1 to read session rows and 0 to read disk rows. Returns null when no row matches.
     */
    @Query("SELECT * FROM ${Constants.TABLE_NAME} WHERE `key` =:key AND is_session =:isSessionData LIMIT 1")
    suspend fun queryData(key: String, isSessionData: Int): KeyValueEntity?

    @Query("DELETE  FROM ${Constants.TABLE_NAME} WHERE `key` =:key AND is_session = 1")
    suspend fun deleteSessionData(key: String): Int

    @Query("DELETE  FROM ${Constants.TABLE_NAME} WHERE `key` =:key AND is_session = 0")
    suspend fun deleteDiskData(key: String): Int

    @Query("DELETE FROM ${Constants.TABLE_NAME} WHERE is_session = 1")
    suspend fun deleteAllSessionData()

    @Query("DELETE FROM ${Constants.TABLE_NAME} WHERE is_session = 0")
    suspend fun deleteAllDiskData()

    @Query("DELETE FROM ${Constants.TABLE_NAME}")
    suspend fun deleteAll()

    companion object Constants {
        const val TABLE_NAME = "bratetia_key_value_cache"//表名

        const val COLUMN_KEY = "key"
        const val COLUMN_VALUE = "value"
        const val COLUMN_IS_SESSION = "is_session"
        const val COLUMN_UPDATE_TIME = "update_time"
    }
}
