/*
 * An immutable bundle of a key-value store, a scope store and the key-value file name, which can
 * only be created through Builder. Building a Builder sets defaults: a DefScopeStorage backed by
 * three repositories over StorageDataBase DAOs, an uninitialized MmkvStorage, and a default file
 * name. The setters replace these values and return the same builder, so calls can be chained.
 * build copies the current values, and DGStorage.init later initializes kvStorage with
 * kvStorageFileName.
 */
package com.bratetia.library.storage

import android.content.Context
import com.bratetia.library.storage.room.StorageDataBase
import com.bratetia.library.storage.scope.DefScopeStorage
import com.ixdario.fido.client.core.KeyValueStore
import com.ixdario.fido.client.core.MmkvStorage
import com.ixdario.fido.client.core.ScopeStorage
import com.ixdario.fido.client.core.SessionDataRepository
import com.ixdario.fido.client.core.UserLocalDataRepository
import com.ixdario.fido.client.core.UserSessionDataRepository

/**
 * Storage配置类
 */
class StorageConfig private constructor(
    val kvStorage: KeyValueStore, // 键值存储实例
    val scopeStorage: ScopeStorage, // 作用域存储实例
    val kvStorageFileName: String, // 键值存储的文件名
) {

    /**
     * 使用构建器对象初始化StorageConfig对象
     */
    private constructor(builder: Builder) : this(builder.kvStorage, builder.scopeStorage, builder.kvStorageFileName)

    /**
     * Storage配置构建器类
     */
    class Builder(context: Context) {

        var scopeStorage: ScopeStorage
            private set
        var kvStorage: KeyValueStore
            private set
        var kvStorageFileName: String
            private set

        // Every Builder construction opens the database and clears both global and user session
        // data, even if setScopeStorage later replaces this default store.
        init {
            // 初始化默认的键值存储实例和作用域存储实例
            val db = StorageDataBase.getInstance(context)
            val mVariableStorage = DefScopeStorage(
                SessionDataRepository(db.keyValueDao()),
                UserLocalDataRepository(db.userLocalDao()),
                UserSessionDataRepository(db.userSessionDao())
            )
            mVariableStorage.clearGlobalSessionData()
            mVariableStorage.clearUserSessionData()

            this.scopeStorage = mVariableStorage
            this.kvStorage = MmkvStorage()
            // Used unless setKvStorageFileName overrides it. DGStorage.init initializes kvStorage
            // with this name.
            this.kvStorageFileName = "digital_app_key_value"
        }

        /**
         * 设置作用域存储实例
         */
        fun setScopeStorage(scopeStorage: ScopeStorage): Builder {
            this.scopeStorage = scopeStorage
            return this
        }

        /**
         * 设置键值存储实例
         */
        fun setKvStorage(kvStorage: KeyValueStore): Builder {
            // Whatever store is set here is what DGStorage.init later initializes with
            // kvStorageFileName.
            this.kvStorage = kvStorage
            return this
        }

        /**
         * 设置键值存储的文件名
         */
        fun setKvStorageFileName(kvStorageFileName: String): Builder {
            this.kvStorageFileName = kvStorageFileName
            return this
        }

        /**
         * 构建StorageConfig对象并返回
         */
        fun build(): StorageConfig {
            // The builder's values are read only at this call, so setter calls made afterwards do
            // not change a StorageConfig that was already built.
            return StorageConfig(this)
        }
    }
}
