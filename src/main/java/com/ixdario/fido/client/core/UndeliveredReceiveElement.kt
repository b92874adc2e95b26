/*
 * SendWaiter that also holds an onUndeliveredElement action. Each successful remove runs
 * onCompleted, which passes that action, the result and the continuation's context to b.
 */
package com.ixdario.fido.client.core

import kotlinx.coroutines.internal.b

class UndeliveredReceiveElement<E>(
    result: E,
    cont: SuspendedContinuation<UnitValue>,
    @JvmField val onUndeliveredElement: ElementAction<E, UnitValue>
) : SendWaiter<E>(result, cont) {
    override fun remove(): Boolean {
        // A failed remove returns false and skips onCompleted.
        if (!super.remove()) return false
        onCompleted()
        return true
    }

    override fun onCompleted() {
        b(onUndeliveredElement, result, continuation.context)
    }
}
