/*
 * Cancel handler that runs its wrapped callback at most once, even when invoke is called
 * repeatedly or from several threads, by an atomic compare-and-set of a flag from 0 to 1.
 */
package com.ixdario.fido.client.core

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class InvokeOnceHandler(
    @JvmField val handler: (Throwable?) -> UnitValue
) : CancelHandler() {
    @Volatile
    private var _invoked = 0

    override fun invoke(cause: Throwable?) {
        if (invokedUpdater.compareAndSet(this, 0, 1)) { handler(cause) }
    }

    companion object {
        /**
         * The updater finds the field reflectively by the name "_invoked", so it must stay a
         * volatile Int with that name.
         */
        @JvmField
        val invokedUpdater: AtomicIntegerFieldUpdater<InvokeOnceHandler> = AtomicIntegerFieldUpdater.newUpdater(
            InvokeOnceHandler::class.java, "_invoked")
    }
}
