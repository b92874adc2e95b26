package com.ixdario.fido.client.core

/**
 * A row of bratetia_key_value_cache: global data, type 1 for the session and 0 on disk.
 */
class KeyValueEntity {
    var id: Long = 0
    var key: String = ""
    var value: String? = null
    var type: Int = 0
    var timestamp: Long = 0

    fun getStringValue(): String? = value
}
