package com.ixdario.fido.client.core

/**
 * A row of the user session table: a value a host (source) stored, readable by the hosts in
 * scopeList (a JSON array).
 */
class SessionCacheEntry {
    var id: Long = 0
    var key: String = ""
    var value: String? = null
    var source: String = ""
    var scopeList: String? = null
    var timestamp: Long = 0
}
