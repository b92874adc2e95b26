package com.ixdario.fido.client.core

/**
 * Where the push server addresses pushed by the home page are kept, and how the list is joined.
 */
object PushConfig {
    @JvmStatic
    fun ipCacheKey(): String = "dg_push_ip_config"

    @JvmStatic
    fun ipSizeKey(): String = "dg_push_ip_config_size"

    @JvmStatic
    fun ipSeparator(): String = " - "
}
