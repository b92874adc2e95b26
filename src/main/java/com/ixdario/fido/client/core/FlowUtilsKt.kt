/*
 * Flow helpers: a negative index is treated as a wrapped Int counter, and an abort is rethrown
 * unless this collector owns it.
 */
package com.ixdario.fido.client.core

import kotlinx.coroutines.flow.internal.AbortFlowException

@ExposedApi
public inline fun checkIndexOverflow(index: Int): Int {
    if (index < 0) {
        throw ArithmeticException("Index overflow has happened")
    }
    return index
}

public fun rethrowIfNotOwner(
    e: AbortFlowException,
    owner: FlowCollector<*>
) {
    if ((e.owner !== owner)) {
        throw e
    }
}
