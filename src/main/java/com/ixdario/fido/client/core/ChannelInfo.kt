package com.ixdario.fido.client.core

/**
 * The build's distribution channel.
 */
object ChannelInfo {
    @JvmStatic
    fun getChannel(): String = DgyssBuildConfig.CHANNEL

    @JvmStatic
    fun channel(): String = getChannel()
}
