package com.ixdario.fido.client.core

class SessionDataRepository(private val dao: KeyValueCacheDao) {
    /**
     * Deletes the key's session or plain entries (plain is the default) and returns how many went.
     */
    suspend fun deleteEntries(key: String, isSession : Boolean = false) = if(isSession)dao.deleteSessionData(key) else dao.deleteDiskData(key)
    suspend fun clearAll() = dao.deleteAll()
    suspend fun clearDiskData() = dao.deleteAllDiskData()
    suspend fun clearSessionData() = dao.deleteAllSessionData()
    /**
     * The session flag is passed to the DAO as 1 or 0 rather than as a Boolean.
     */
    suspend fun findEntry(key: String, isSession : Boolean) = dao.queryData(key, if(isSession) 1 else 0)
    suspend fun saveEntry(row: KeyValueEntity) = dao.insert(row)
    suspend fun updateEntry(row: KeyValueEntity) = dao.update(row)
}
