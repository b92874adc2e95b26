package com.ixdario.fido.client.core

/**
 * Data kept for web pages and modules: global or per-user, for the session or on disk, with
 * per-host scopes for user data. The members after clearUserSessionData are the short forms
 * modules call; they map onto the global local data.
 */
interface ScopeStorage {

    fun setGlobalSessionData(key: String, value: String?)

    fun getGlobalSessionData(key: String): KeyValueEntity?

    fun removeGlobalSessionData(key: String)

    fun setGlobalLocalData(key: String, value: String?)

    fun getGlobalLocalData(key: String): KeyValueEntity?

    fun removeGlobalLocalData(key: String)

    fun setUserSessionData(key: String, value: String?, host: String?, scopeList: List<String>?)

    fun getUserSessionData(key: String, host: String?, source: String?): SessionCacheEntry?

    fun removeUserSessionData(key: String, host: String?)

    fun setUserLocalData(key: String, value: String?, host: String?, uid: String?, scopeList: List<String>?)

    fun getUserLocalData(key: String, host: String?, uid: String?, source: String?): UserLocalEntry?

    fun removeUserLocalData(key: String, host: String?, uid: String?)

    fun removeUserLocalDataForHost(host: String?, uid: String?)

    /** The current user id that user data is filed under. */
    fun getDefaultUid(): String

    fun setDefaultUid(uid: String?)

    fun clearAll()

    fun clearGlobalLocalData()

    fun clearUserLocalData()

    fun clearGlobalSessionData()

    fun clearUserSessionData()

    var uid: String
        get() = getDefaultUid()
        set(value) = setDefaultUid(value)

    fun saveUid(uid: String?) = setDefaultUid(uid)

    fun getItem(key: String): String? = getGlobalLocalData(key)?.value

    fun setItem(key: String, value: String?) = setGlobalLocalData(key, value)

    fun getEntity(key: String): KeyValueEntity? = getGlobalLocalData(key)

    fun putString(key: String, value: String?) = setGlobalLocalData(key, value)

    fun put(key: String, value: String?) = setGlobalLocalData(key, value)

    /** Data of the link that woke the app (DGSchemeHelper), which its pages read back as global session data. */
    fun putObject(key: String, value: String?) = setGlobalSessionData(key, value)

    /** The signed-in user's auth info, kept for the session. */
    fun setAuthInfo(authInfo: String?) = setGlobalSessionData(AUTH_INFO_KEY, authInfo)

    /** Drops every user's data. */
    fun clear() {
        clearUserSessionData()
        clearUserLocalData()
    }

    /** Ends the session: its data goes, disk data stays. */
    fun flush() {
        clearGlobalSessionData()
        clearUserSessionData()
    }

    fun clearMemoryCache() = flush()

    fun clearDiskCache() {
        clearGlobalLocalData()
        clearUserLocalData()
    }

    companion object {
        const val AUTH_INFO_KEY = "authInfo"
    }
}
