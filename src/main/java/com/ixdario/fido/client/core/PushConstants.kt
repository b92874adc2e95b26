package com.ixdario.fido.client.core

object PushConstants {
    /** Port of the push server's long connection. */
    const val JPUSH_PORT = 7000
}
