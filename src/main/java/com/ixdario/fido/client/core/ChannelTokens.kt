/*
 * Holds one shared marker object, REMOVE_PREPARED_TOKEN, used to flag a state.
 */
package com.ixdario.fido.client.core

// 频道 Token：REMOVE_PREPARED 状态标记
internal object ChannelTokens {
    @JvmStatic
    fun warmUp() {
    }

    @JvmField
    val REMOVE_PREPARED_TOKEN: Any = Symbol("REMOVE_PREPARED")
}
