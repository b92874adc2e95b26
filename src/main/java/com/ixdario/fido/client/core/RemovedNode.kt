/*
 * Marker that wraps a lock-free list node to tag it as removed; toString prints the wrapped node.
 */
package com.ixdario.fido.client.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

@OptIn(InternalCoroutinesApi::class)
internal class RemovedNode(@JvmField val node: LockFreeLinkedListNode) {
    override fun toString(): String = "Removed[$node]"
}
