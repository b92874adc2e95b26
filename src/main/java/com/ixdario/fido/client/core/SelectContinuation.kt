/*
 * A completion node that, when invoked, starts block cancellably with the select's completion only
 * if trySelect succeeds.
 */
package com.ixdario.fido.client.core

class SelectContinuation<R>(
    @JvmField val select: SelectInstance<R>,
    @JvmField val block: ElementAction<Continuation<R>, Any?>
) : CompletionNode() {
    override fun invoke(cause: Throwable?) {
        if (select.trySelect()) {
            CancellableStart.startCoroutineCancellable(block, select.getCompletion())
        }
    }
}
