/*
 * Base type for an operation that is also a lock-free list node. Subclasses prepare it against
 * another node's PrepareOp, complete it with a Closed value, expose a result and execute it;
 * onCompleted is an optional hook.
 */
package com.ixdario.fido.client.core

import kotlinx.coroutines.internal.LockFreeLinkedListNode

public abstract class ConcurrentOperation : LockFreeLinkedListNode() {
    abstract fun prepareOp(otherOp: LockFreeLinkedListNode.PrepareOp?): Symbol?
    abstract fun completeWith(op: Closed<*>)
    abstract fun getResult(): Any?
    open fun onCompleted() {}
    abstract fun execute()
}
