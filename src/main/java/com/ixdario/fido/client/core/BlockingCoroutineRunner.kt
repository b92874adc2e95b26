/*
 * Runs a suspend block from ordinary code. It starts the block with a BlockingContinuation as its
 * completion, then calls awaitResult on that continuation before returning, which is why the
 * method declares InterruptedException.
 */
package com.ixdario.fido.client.core

import kotlin.coroutines.startCoroutine

object BlockingCoroutineRunner {
    @SinceKotlin("1.3")
    @JvmStatic
    @Throws(InterruptedException::class)
    fun runSuspend(block: suspend () -> Unit) {
        val continuation = BlockingContinuation()
        block.startCoroutine(continuation)
        continuation.awaitResult()
    }
}
