package com.ixdario.fido.client.core

class SessionDataRepository(private val dao: KeyValueCacheDao) {
    /**
     * When isSessionData is false, plain entries are counted; this is also the default.
     */
    suspend fun countEntries(key: String, isSessionData : Boolean = false) = if(isSessionData)dao.countSessionEntries(key) else dao.countEntries(key)
    suspend fun clearAll() = dao.deleteAll()
    suspend fun compact() = dao.compact()
    suspend fun flush() = dao.flush()
    /**
     * The session flag is passed to the DAO as 1 or 0 rather than as a Boolean.
     */
    suspend fun findEntry(key: String, isSessionData : Boolean) = dao.findByKey(key, if(isSessionData) 1 else 0)
    suspend fun saveEntry(row: KeyValueEntity) = dao.insert(row)
    suspend fun updateEntry(row: KeyValueEntity) = dao.update(row)
}
