/*
 * Exposes one shared empty continuation array and a no-op that returns Unit.
 */
package com.ixdario.fido.client.core

/**
 * 共享的空数组，避免重复分配。
 */
internal object EmptyWaiters {
    @JvmField
    val EMPTY = emptyArray<Continuation<Unit>>()

    @JvmStatic
    fun noop() = Unit
}
