package com.ixdario.fido.client.core

import com.bratetia.library.storage.room.UserLocalDao

class UserLocalDataRepository(private val dao: UserLocalDao) {
    suspend fun findEntry(key: String, source: String, uid: String) = dao.find(key, source, uid)
    suspend fun saveEntry(entry: UserLocalEntry) = dao.save(entry)
    suspend fun removeEntry(key: String, source: String, uid: String) = dao.delete(key, source, uid)
    suspend fun removeForHost(source: String, uid: String) = dao.deleteForHost(source, uid)
    suspend fun clearAll() = dao.deleteAll()
}
