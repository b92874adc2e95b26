/*
 * Base for send entries held in a lock-free linked list, with no result and no undelivered-value
 * handler by default.
 */
package com.ixdario.fido.client.core

import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class SendElement<E> : LockFreeLinkedListNode(), SendChannel<E> {

    override fun getResultSymbol(): Symbol = SendSymbols.noResult;

    open fun getOnUndelivered(value: E): UnaryFunction<Throwable, UnitValue>? = null

    abstract fun completeClosed(closed: ClosedState<*>)
}
