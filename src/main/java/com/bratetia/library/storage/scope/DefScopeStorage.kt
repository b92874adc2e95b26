/*
 * Holds four scoped key-value stores: global local, global session, user session keyed by key and
 * source, and user local keyed by key, source and uid. Each store is an LruCache in front of a
 * repository. Reads check the cache first, then fall back to a blocking repository lookup on the
 * IO dispatcher, and user reads also filter the entry by its stored scope list. Global setters and
 * every remove and clear method do their work in a launched IO coroutine and return before it
 * finishes. User setters look up the existing entry synchronously and cache it before returning,
 * then save it in the background.
 */
package com.bratetia.library.storage.scope

import android.text.TextUtils
import android.util.LruCache
import com.ixdario.fido.client.core.KeyValueEntity
import com.ixdario.fido.client.core.ScopeStorage
import com.ixdario.fido.client.core.SessionCacheEntry
import com.ixdario.fido.client.core.SessionDataRepository
import com.ixdario.fido.client.core.UserLocalDataRepository
import com.ixdario.fido.client.core.UserLocalEntry
import com.ixdario.fido.client.core.UserSessionDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * One global repository serves both global stores, split by its isSession flag, while each user
 * store has its own repository.
 */
internal class DefScopeStorage(
    private val globalDataRepository: SessionDataRepository,
    private val userLocalDataRepository: UserLocalDataRepository,
    private val userSessionDataRepository: UserSessionDataRepository
) : ScopeStorage {
    /**
     * With the default sizeOf of one per entry, this limit counts up to 1,048,576 entries, not
     * bytes; the same holds for the other three caches.
     */
    private val userSessionCache = LruCache<String, SessionCacheEntry>(1024 * 1024)

    // 用户本地数据缓存
    private val userLocalCache = LruCache<String, UserLocalEntry>(1024 * 1024)
    private val globalLocalCache = LruCache<String, KeyValueEntity>(1024 * 1024)
    private val globalSessionCache = LruCache<String, KeyValueEntity>(1024 * 1024)

    //默认用户标识
    private var defaultUid = "nobody"

    override fun setGlobalSessionData(key: String, value: String?) {
        // The lookup, cache update and save all run after this method has returned; reusing a
        // found entry keeps the rest of its fields, and type 1 goes with isSession = true.
        CoroutineScope(Dispatchers.IO).launch {
            val entry = globalDataRepository.findEntry(key, isSession = true) ?: KeyValueEntity()
            entry.value = value
            entry.key = key
            entry.type = 1
            entry.timestamp = System.currentTimeMillis()
            globalSessionCache.put(key, entry)
            globalDataRepository.saveEntry(entry)
        }
    }

    override fun setUserSessionData(
        key: String,
        value: String?,
        host: String?,
        scopeList: List<String>?
    ) {
        val targetHost = host ?: ""
        // Example: key "token" with host null gives the cache key "token_".
        val cacheKey = "${key}_${targetHost}"
        // Blocks the caller until the lookup finishes, so the entry is filled and cached before
        // return, while the save itself runs later.
        val entry = runBlocking {
            withContext(Dispatchers.IO) {
                userSessionDataRepository.findEntry(key, host) ?: SessionCacheEntry()
            }
        }
        entry.key = key
        entry.value = value
        entry.source = targetHost
        // The scope list is kept as a JSON array string, which the getters read back through
        // parseStringList.
        entry.scopeList = toJsonString(scopeList)
        entry.timestamp = System.currentTimeMillis()
        userSessionCache.put(cacheKey, entry)
        CoroutineScope(Dispatchers.IO).launch {
            userSessionDataRepository.saveEntry(entry)
        }
    }

    override fun setGlobalLocalData(key: String, value: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            // Same flow as the session setter, but with isSession = false and type 0.
            val entry = globalDataRepository.findEntry(key, isSession = false) ?: KeyValueEntity()
            entry.value = value
            entry.key = key
            entry.type = 0
            entry.timestamp = System.currentTimeMillis()
            globalLocalCache.put(key, entry)
            globalDataRepository.saveEntry(entry)
        }
    }

    override fun removeGlobalLocalData(key: String) {
        CoroutineScope(Dispatchers.IO).launch {
            globalLocalCache.remove(key)
            globalDataRepository.deleteEntries(key, isSession = false)
        }
    }

    /**
     * Only this setter is synchronized, so concurrent calls on one instance do their blocking
     * lookup and cache write one at a time.
     */
    @Synchronized
    override fun setUserLocalData(
        key: String,
        value: String?,
        host: String?,
        uid: String?,
        scopeList: List<String>?
    ) {
        // A null or empty uid falls back to the default uid, which setDefaultUid keeps
        // non-empty.
        val activeUid = uid?.takeIf { it.isNotEmpty() }?: defaultUid
        val targetHost = host ?: ""
        // Example: key "k", host "a.com", uid null and defaultUid "nobody" give "k_a.com_nobody".
        val cacheKey = "${key}_${targetHost}_${activeUid}"
        val entry = runBlocking {
            withContext(Dispatchers.IO) {
                userLocalDataRepository.findEntry(key, targetHost, activeUid) ?: UserLocalEntry()
            }
        }
        entry.key = key
        entry.value = value
        entry.source = targetHost
        entry.scopeList = toJsonString(scopeList)
        entry.uid = activeUid
        entry.timestamp = System.currentTimeMillis()
        userLocalCache.put(cacheKey, entry)
        CoroutineScope(Dispatchers.IO).launch {
            userLocalDataRepository.saveEntry(entry)
        }
    }

    override fun getUserLocalData(
        key: String,
        host: String?,
        uid: String?,
        source: String?
    ): UserLocalEntry? {
        // A non-empty source wins; otherwise host, then "". Example: source "" and host "a.com"
        // give "a.com".
        val targetSource = source?.takeIf { it.isNotEmpty() } ?: (host ?: "")
        val activeUid = uid?.takeIf { it.isNotEmpty() }?: defaultUid
        val cacheKey = "${key}_${targetSource}_${activeUid}"
        // On a cache miss the repository is queried on the IO dispatcher, and a null result
        // returns null at once.
        val cachedEntry = userLocalCache.get(cacheKey) ?: runBlocking {
            withContext(Dispatchers.IO) {
                userLocalDataRepository.findEntry(key, source = targetSource, uid = activeUid)
            }
        } ?: return null
        // A scope string that does not parse yields null, which the check below treats as no
        // restriction.
        val scopeList: List<String>? = parseStringList(cachedEntry.scopeList)
        // The entry is cached even when the scope check then hides it from this caller.
        userLocalCache.put(cacheKey, cachedEntry)
        // Visible if no scopes are set, the host is listed, or the host equals the source.
        // Example: scopes ["b.com"] with source "a.com": host "b.com" passes, host "c.com" gets
        // null, and host null with source null passes because the source falls back to "" and the
        // scope list is empty.
        var enable = scopeList.isNullOrEmpty() || (host != null && scopeList.contains(host)) ||
                TextUtils.equals(host, targetSource)
        return if (enable) cachedEntry else null
    }

    override fun getUserSessionData(key: String, host: String?, source: String?): SessionCacheEntry? {
        val targetSource = source?.takeIf { it.isNotEmpty() } ?: (host ?: "")
        val cacheKey = "${key}_${targetSource}"
        val cachedEntry = userSessionCache.get(cacheKey) ?: runBlocking {
            withContext(Dispatchers.IO) {
                userSessionDataRepository.findEntry(key, source = targetSource)
            }
        } ?: return null
        // Same scope filtering as for user-local data, without a uid.
        val scopeList: List<String>? = parseStringList(cachedEntry.scopeList)
        userSessionCache.put(cacheKey, cachedEntry)
        var enable = scopeList.isNullOrEmpty() || (host != null && scopeList.contains(host)) ||
                TextUtils.equals(host, targetSource)
        return if (enable) cachedEntry else null
    }

    override fun removeUserLocalData(key: String, host: String?, uid: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            // The uid fallback runs inside the coroutine, so it uses defaultUid as it stands when
            // the coroutine runs, not when the call was made.
            val activeUid = uid?.takeIf { it.isNotEmpty() }?: defaultUid
            val targetHost = host ?: ""
            val cacheKey = "${key}_${targetHost}_${activeUid}"
            userLocalCache.remove(cacheKey)
            userLocalDataRepository.removeEntry(key, targetHost, activeUid)
        }
    }

    override fun getGlobalLocalData(key: String): KeyValueEntity? {
        // A miss that finds nothing is not cached, so each later miss queries the repository
        // again.
        return globalLocalCache.get(key) ?: runBlocking {
            withContext(Dispatchers.IO) {
                val entry = globalDataRepository.findEntry(key, isSession = false)
                entry?.let {
                    globalLocalCache.put(key, it)
                }
                return@withContext entry
            }
        }
    }

    override fun removeUserSessionData(key: String, host: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            // The cache key uses host ?: "", while the repository receives host as given.
            val cacheKey = "${key}_${host ?: ""}"
            userSessionCache.remove(cacheKey)
            userSessionDataRepository.removeEntry(key, host)
        }
    }

    override fun getGlobalSessionData(key: String): KeyValueEntity? {
        return globalSessionCache.get(key) ?: runBlocking {
            withContext(Dispatchers.IO) {
                var entry = globalDataRepository.findEntry(key, isSession = true)
                entry?.let {
                    globalSessionCache.put(key, it)
                }
                return@withContext entry
            }
        }
    }

    override fun getDefaultUid(): String {
        return defaultUid
    }

    override fun setDefaultUid(uid: String?) {
        // Null or empty resets to "nobody", so defaultUid is never empty.
        this.defaultUid = uid?.takeIf { it.isNotEmpty() }?: "nobody"
    }

    override fun removeGlobalSessionData(key: String) {
        CoroutineScope(Dispatchers.IO).launch {
            globalSessionCache.remove(key)
            globalDataRepository.deleteEntries(key, isSession = true)
        }
    }

    override fun clearAll() {
        // All four caches are emptied before the repositories are cleared, in one coroutine that
        // outlives this call.
        CoroutineScope(Dispatchers.IO).launch {
            userSessionCache.evictAll()
            userLocalCache.evictAll()
            globalLocalCache.evictAll()
            globalSessionCache.evictAll()
            userSessionDataRepository.clearAll()
            userLocalDataRepository.clearAll()
            globalDataRepository.clearAll()
            globalDataRepository.clearAll()
            userLocalDataRepository.clearAll()
            userSessionDataRepository.clearAll()
        }
    }

    override fun clearGlobalLocalData() {
        CoroutineScope(Dispatchers.IO).launch {
            globalLocalCache.evictAll()
            // Global local and global session data share one repository, so each clear uses its
            // own call, clearDiskData here and clearSessionData for sessions.
            globalDataRepository.clearDiskData()
        }
    }

    override fun clearUserLocalData() {
        CoroutineScope(Dispatchers.IO).launch {
            userLocalCache.evictAll()
            userLocalDataRepository.clearAll()
        }
    }

    override fun clearGlobalSessionData() {
        CoroutineScope(Dispatchers.IO).launch {
            globalSessionCache.evictAll()
            globalDataRepository.clearSessionData()
        }
    }

    override fun clearUserSessionData() {
        CoroutineScope(Dispatchers.IO).launch {
            userSessionCache.evictAll()
            userSessionDataRepository.clearAll()
        }
    }

    /**
     * Turns a JSON array string into a list, with optString converting non-string elements, so [5]
     * gives ["5"]. Text that fails to parse makes this return null, and "[]" gives an empty list.
     */
    fun parseStringList(data: String?): MutableList<String>? {
        var scopeList: MutableList<String>? = null
        try {
            val jsonArray = JSONArray(data)
            scopeList = ArrayList()
            val length = jsonArray.length()
            for (i in 0 until length) {
                val value = jsonArray.optString(i)
                scopeList?.add(value)
            }
        } catch (e: Exception) {
            scopeList = null
        }
        return scopeList
    }

    override fun removeUserLocalDataForHost(host: String?, uid: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            val activeUid = uid?.takeIf { it.isNotEmpty() }?: defaultUid
            val targetHost = host ?: ""
            // Cache keys cannot be matched by host, so the whole user-local cache is dropped
            // before the repository removes the host's entries.
            userLocalCache.evictAll()
            // 如果 host 和 uid 都为空，则清空所有用户本地数据
            if (activeUid.isEmpty() && targetHost.isEmpty()) {
                userLocalDataRepository.clearAll()
            } else {
                userLocalDataRepository.removeForHost(targetHost, activeUid)
            }
        }
    }

    /**
     * Example: ["a.com", "b.com"] becomes the string ["a.com","b.com"]; any exception while
     * building it yields null.
     */
    fun toJsonString(data: List<String>?): String? {
        return try {
            JSONArray(data).toString()
        } catch (e: Exception) {
            null
        }
    }
}
