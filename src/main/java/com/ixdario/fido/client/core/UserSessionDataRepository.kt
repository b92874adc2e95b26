package com.ixdario.fido.client.core

import com.bratetia.library.storage.room.UserSessionDao

class UserSessionDataRepository(private val dao: UserSessionDao) {
    suspend fun findEntry(key: String, source: String?) = dao.find(key, source ?: "")
    suspend fun saveEntry(entry: SessionCacheEntry) = dao.save(entry)
    suspend fun removeEntry(key: String, source: String?) = dao.delete(key, source ?: "")
    suspend fun clearAll() = dao.deleteAll()
}
