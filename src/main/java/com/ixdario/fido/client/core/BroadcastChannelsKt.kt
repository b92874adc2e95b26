package com.ixdario.fido.client.core

/**
 * Creates a [BroadcastChannel] for the given [capacity].
 * A capacity of 0 or [Int.MAX_VALUE] is not supported.
 */
@ObsoleteCoroutinesApi
public fun <E> createBroadcastChannel(capacity: Int): BroadcastChannel<E> =
        when (capacity) {
            // conflated
            -1 -> ConflatedBroadcastChannel<E>()
            // buffered with the default capacity
            -2 -> ArrayBroadcastChannel<E>(Channel.defaultCapacity)
            // Zero and Int.MAX_VALUE are rejected here instead of being passed to
            // ArrayBroadcastChannel.
            0 -> throw IllegalArgumentException("Unsupported 0 capacity for BroadcastChannel")
            Int.MAX_VALUE -> throw IllegalArgumentException("Unsupported UNLIMITED capacity for BroadcastChannel")
            else -> ArrayBroadcastChannel<E>(capacity)
        }
