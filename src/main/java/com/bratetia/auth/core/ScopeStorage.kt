/*
 * Keeps four kinds of key/value entries: global local, global session, per-user local and per-user
 * session. Each kind is backed by its repository and fronted by an in-memory LruCache. Reads check
 * the cache first; on a miss they block the caller on Dispatchers.IO to query the repository and
 * cache any non-null result. User entries are keyed by key and host, plus uid for local ones, and
 * carry an optional JSON list of scopes that decides which request target may read them. User
 * writes block to load the existing entry, update the cache at once and save in a fire-and-forget
 * coroutine, while global writes and clears do all their work inside such a coroutine.
 */
package com.bratetia.auth.core

import android.text.TextUtils
import android.util.LruCache
import com.bratetia.auth.utils.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray

class ScopeStorage(
    private val globalLocalRepository: GlobalLocalRepository,
    private val globalSessionRepository: GlobalSessionRepository,
    private val userLocalRepository: UserLocalRepository,
    private val userSessionRepository: UserSessionRepository
) : StorageApi {
    // key_域名 为 key
    private val userSessionCache = LruCache<String, UserSessionEntry>(1024 * 1024)

    // key_域名_UID 为 key
    private val userLocalCache = LruCache<String, UserLocalEntry>(1024 * 1024)

    /**
     * Both global caches are keyed by the bare key. Since sizeOf is not overridden, each entry
     * counts as 1, so the 1024 * 1024 limit on all four caches is an entry count.
     */
    private val globalLocalCache = LruCache<String, GlobalLocalEntry>(1024 * 1024)
    private val globalSessionCache = LruCache<String, GlobalSessionEntry>(1024 * 1024)

    /**
     * This uid is used by user-local reads and writes when the given uid is null or empty, so such
     * entries share the cache-key suffix _nobody.
     */
    private var defaultUid = "nobody"

    /**
     * Turns stored scope text back into a list: ["a.com","b.com"] gives [a.com, b.com], [] gives
     * an empty list, and any parse exception gives null. The readers below treat both empty and
     * null as unrestricted.
     */
    private fun parseScopes(scopes: String?): List<String>? {
        return try {
            val scopeIdJSONArray = JSONArray(scopes)
            val scopeIds = ArrayList<String>()
            val length = scopeIdJSONArray.length()
            if (length > 0) {
                for (i in 0 until length) {
                    val scopeId = scopeIdJSONArray.optString(i)
                    scopeIds.add(scopeId)
                }
            }
            scopeIds
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only this setter is synchronized on the instance, so concurrent setUserLocalData calls do
     * not interleave their lookup and cache update. runBlocking holds the caller's thread until
     * the repository lookup returns.
     */
    @Synchronized
    override fun setUserLocalData(key: String, value: String?, host: String?, uid: String?, scopeList: List<String>?) {
        val appid = if (uid.isNullOrEmpty()) {
            defaultUid
        } else {
            uid
        }
        // Reuses the stored entry for key, host (empty if null) and uid when one exists, so fields
        // not overwritten below keep their stored values.
        val entry = runBlocking {
            withContext(Dispatchers.IO) {
                userLocalRepository.find(key, host ?: "", appid) ?: UserLocalEntry()
            }
        }
        // This matches the cache key getUserLocalData builds; for example, key token, host a.com
        // and no uid give token_a.com_nobody.
        val cid = "${key}_${host ?: ""}_${appid}"
        entry.key = key
        entry.value = value
        entry.host = host ?: ""
        // The scope list is stored as JSON array text. If building it throws, the entry gets a
        // null scope, which reads treat as no restriction.
        val scopes = try {
            JSONArray(scopeList).toString()
        } catch (e: Exception) {
            null
        }
        entry.scope = scopes
        entry.uid = appid
        entry.updateTime = System.currentTimeMillis()
        Logger2.logInfo("IScopeStorage", "UserLocalData set:$entry")
        // The cache is written before the asynchronous save, so getUserLocalData sees the new value at once,
        // even if the save has not finished.
        userLocalCache.put(cid, entry)
        CoroutineScope(Dispatchers.IO).launch {
            userLocalRepository.save(entry)
        }
    }

    override fun saveGlobalSession(key: String, value: String?) {
        // The cache is updated only inside the coroutine, so getGlobalSessionData right after this call may still
        // see the old value.
        CoroutineScope(Dispatchers.IO).launch {
            val entry = globalSessionRepository.queryByKey(key) ?: GlobalSessionEntry()
            entry.value = value
            entry.key = key
            entry.updateTime = System.currentTimeMillis()
            globalSessionCache.put(key, entry)
            globalSessionRepository.insert(entry)
        }
    }

    /**
     * Unlike setUserLocalData, this setter is not synchronized and has no uid, so the cache key is
     * just key_host, for example token_a.com.
     */
    override fun setUserSessionData(key: String, value: String?, host: String?, scopeList: List<String>?) {
        val targetSource = host ?: ""
        val cid = "${key}_${targetSource}"
        // The lookup passes host as given, possibly null, while the entry and the cache key use an
        // empty string for null.
        val entry = runBlocking {
            withContext(Dispatchers.IO) {
                userSessionRepository.find(key, host) ?: UserSessionEntry()
            }
        }
        entry.key = key
        entry.value = value
        entry.host = targetSource
        val scopes = try {
            JSONArray(scopeList).toString()
        } catch (e: Exception) {
            null
        }
        entry.scope = scopes
        entry.updateTime = System.currentTimeMillis()
        Logger2.logInfo("IScopeStorage", "UserSessionData set:$entry")
        userSessionCache.put(cid, entry)
        CoroutineScope(Dispatchers.IO).launch {
            userSessionRepository.insert(entry)
        }
    }

    override fun setGlobalLocalData(key: String, value: String?) {
        // Like saveGlobalSession, the cache changes only when this coroutine runs, so getGlobalLocalData right after may
        // still see the old value.
        CoroutineScope(Dispatchers.IO).launch {
            val entry = globalLocalRepository.loadEntry(key) ?: GlobalLocalEntry()
            entry.value = value
            entry.key = key
            entry.updateTime = System.currentTimeMillis()
            Logger2.logInfo("IScopeStorageGlobalLocalData set:$entry")
            globalLocalCache.put(key, entry)
            globalLocalRepository.saveEntry(entry)
        }
    }

    /**
     * A cached entry is returned without touching the repository. On a miss the caller blocks for
     * the query, and a null result is not cached, so later misses for that key query again.
     */
    override fun getGlobalSessionData(key: String): GlobalSessionEntry? {
        val cache = globalSessionCache[key]
        return cache ?: runBlocking {
            withContext(Dispatchers.IO) {
                val result = globalSessionRepository.queryByKey(key)
                if (result != null) {
                    globalSessionCache.put(key, result)
                }
                result
            }
        }
    }

    /**
     * Uses the same read-through pattern as getGlobalSessionData, with loadEntry on the local
     * repository.
     */
    override fun getGlobalLocalData(key: String): GlobalLocalEntry? {
        val cache = globalLocalCache[key]
        return cache ?: runBlocking {
            withContext(Dispatchers.IO) {
                val entry = globalLocalRepository.loadEntry(key)
                if (entry != null) {
                    globalLocalCache.put(key, entry)
                }
                entry
            }
        }
    }

    override fun getUserLocalData(
        key: String,
        requestTarget: String?,
        uid: String?,
        host: String?
    ): UserLocalEntry? {
        // The data source is host when given, otherwise the requester itself; for example, host
        // null and requestTarget b.com look up key_b.com_<uid>.
        val targetSource = if (host.isNullOrEmpty()) {
            requestTarget ?: ""
        } else {
            host
        }
        val activeUid = if (uid.isNullOrEmpty()) {
            defaultUid
        } else {
            uid
        }
        val cid = "${key}_${targetSource}_$activeUid"

        var entry = userLocalCache[cid]
        if (entry == null) {
            entry = runBlocking {
                withContext(Dispatchers.IO) {
                    userLocalRepository.find(key, targetSource, activeUid)
                }
            }
        }
        if (entry == null) {
            return null
        }
        // Example: an entry stored with host a.com and scope ["b.com"] is returned to
        // requestTarget b.com through its scope and to a.com as the source, while c.com gets null.
        // When host is empty the source equals requestTarget, so any non-null requestTarget
        // passes.
        val scopes = parseScopes(entry.scope)
        // The entry is put back into the cache before the scope check, so a refused read still
        // marks it as most recently used.
        userLocalCache.put(cid, entry)
        Logger2.logInfo("IScopeStorage", "UserLocalData get:$entry 作用域:${scopes}, 当前域名${requestTarget}")
        // 无作用域、作用域包含当前域名或当前域名即数据来源时可读
        if (scopes.isNullOrEmpty() || scopes.contains(requestTarget) || TextUtils.equals(requestTarget, targetSource)) {
            return entry
        }
        return null
    }

    /**
     * Mirrors getUserLocalData, without a uid part in the cache key or the lookup.
     */
    override fun getUserSessionData(key: String, requestTarget: String?, host: String?): UserSessionEntry? {
        val targetSource = if (host.isNullOrEmpty()) {
            requestTarget ?: ""
        } else {
            host
        }
        val cid = "${key}_${targetSource}"

        var entry = userSessionCache[cid]
        if (entry == null) {
            entry = runBlocking {
                withContext(Dispatchers.IO) {
                    userSessionRepository.find(key, targetSource)
                }
            }
        }
        if (entry == null) {
            return null
        }
        val scopes = parseScopes(entry.scope)
        userSessionCache.put(cid, entry)
        Logger2.logInfo("IScopeStorage", "UserSessionData get:$entry 作用域:${scopes}, 当前域名${requestTarget}")
        // 无作用域、作用域包含当前域名或当前域名即数据来源时可读
        if (scopes.isNullOrEmpty() || scopes.contains(requestTarget) || TextUtils.equals(requestTarget, targetSource)) {
            return entry
        }
        return null
    }

    fun clearUserSessionData() {
        // Eviction also runs inside the coroutine, so getUserSessionData can still return old entries until it
        // runs.
        CoroutineScope(Dispatchers.IO).launch {
            userSessionCache.evictAll()
            userSessionRepository.clear()
        }
    }

    /**
     * Clears the global session cache and table in a background coroutine, so reads can see old
     * entries until it runs, as with clearUserSessionData.
     */
    fun clearGlobalSessionData() {
        CoroutineScope(Dispatchers.IO).launch {
            globalSessionCache.evictAll()
            globalSessionRepository.clear()
        }
    }
}
