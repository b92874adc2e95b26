/*
 * Lets a plain thread block on a Unit coroutine: resumeWith stores the outcome and wakes waiters,
 * and awaitResult waits until one exists, then returns or rethrows its failure.
 */
package com.ixdario.fido.client.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class BlockingContinuation : Continuation<Unit> {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext
    var result: Result<Unit>? = null

    fun awaitResult() {
        synchronized(this) {
            // Both methods check and set the result under the same lock, so a resume that comes
            // first is never missed.
            while (result == null) {
                (this as Object).wait()
            }
            result!!.getOrThrow()
        }
    }

    override fun resumeWith(result: Result<Unit>) {
        synchronized(this) {
            this.result = result
            (this as Object).notifyAll()
        }
    }

}
