/*
 * Holds the storage config as process-wide state: setup stores it and prepares its local store
 * with the config's key, and getStorage returns its scoped storage.
 */
package com.bratetia.auth.core

import android.annotation.SuppressLint
import android.content.Context

/**
 * 存储初始化
 */
@SuppressLint("StaticFieldLeak")
object StorageHolder {
    private lateinit var S_STORAGE_CONFIG: AuthStorage;

    private val launchers by lazy(StorageMapFactory)

    fun setup(context: Context, storageConfig: AuthStorage) {
        this.S_STORAGE_CONFIG = storageConfig
        this.S_STORAGE_CONFIG.localStore.setup(context, this.S_STORAGE_CONFIG.storeKey)
    }
    /**
     * Throws if called before setup, since the lateinit field is unset.
     */
    fun getStorage(): StorageApi {
        return S_STORAGE_CONFIG.scopeStorage;
    }

}
