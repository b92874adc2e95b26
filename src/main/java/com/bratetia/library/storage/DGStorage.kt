/*
 * A process-wide holder that keeps the StorageConfig given to init and exposes its default
 * key-value store and scope store. It also hands out extra named MMKV-backed stores and caches
 * them by name. init must run before any getter or openKvStorage call, since both read its
 * lateinit state.
 */
package com.bratetia.library.storage

import android.annotation.SuppressLint
import android.content.Context
import com.ixdario.fido.client.core.KeyValueStore
import com.ixdario.fido.client.core.MmkvStorage
import com.ixdario.fido.client.core.ScopeStorage

/**
 * 存储管理入口
 */
@SuppressLint("StaticFieldLeak")
object DGStorage {


    /**
     * Set by init. Reading it or the getters below before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    private lateinit var S_STORAGE_CONFIG: StorageConfig
    private val kvStorageMap by lazy { mutableMapOf<String, KeyValueStore>() }

    val defaultKvStorage: KeyValueStore
        @JvmName("defaultKvStorage") get() = S_STORAGE_CONFIG.kvStorage
    val scopeStorage: ScopeStorage
        @JvmName("scopeStorage") get() = S_STORAGE_CONFIG.scopeStorage

    fun getDefaultKvStorage() = defaultKvStorage

    fun getScopeStorage() = scopeStorage

    /**
     * The config's kvStorage is initialized here, with the file name from the same config, rather
     * than when the config is built.
     */
    fun init(context: Context, storageConfig: StorageConfig) {
        this.context = context
        S_STORAGE_CONFIG = storageConfig
        S_STORAGE_CONFIG.kvStorage.init(context, storageConfig.kvStorageFileName)
    }

    /**
     * The first call for a name creates an MmkvStorage and initializes it with context. Later
     * calls with the same name return that cached instance, so the same name never opens a second
     * store.
     */
    fun openKvStorage(name: String): KeyValueStore {
        return kvStorageMap.getOrPut(name, {
            val kvStorage = MmkvStorage()
            kvStorage.init(context, name)
            kvStorage
        })
    }
}
