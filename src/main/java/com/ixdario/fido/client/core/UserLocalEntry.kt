package com.ixdario.fido.client.core

/**
 * A row of the user local table: like SessionCacheEntry, filed under a user id and kept on disk.
 */
class UserLocalEntry {
    var id: Long = 0
    var key: String = ""
    var value: String? = null
    var source: String = ""
    var scopeList: String? = null
    var uid: String = ""
    var timestamp: Long = 0
}
