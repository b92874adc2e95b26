/*
 * Contract for a resource that can be polled or awaited until ready, counted and released.
 */
package com.ixdario.fido.client.core

interface ReadyResource {
    fun isReady(): Boolean
    suspend fun awaitReady()
    fun count(): Int
    fun release()
}
