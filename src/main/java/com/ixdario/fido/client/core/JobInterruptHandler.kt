/*
 * Lets a blocking section on one thread be interrupted when a coroutine Job starts cancelling. The
 * constructor records the current thread. attach registers this handler to run on cancelling, and
 * that run calls cancel. release ends the section, after which cancellation no longer interrupts
 * the thread. _state, changed by compare-and-set, settles the race between cancel and release.
 */
package com.ixdario.fido.client.core

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * Interrupts the thread that created it once the [job] is cancelling, unless released before.
 *
 * States: 0 working, 1 released, 2 interrupting, 3 interrupted.
 */
class JobInterruptHandler(val job: Job) : CompletionHandler {
    companion object {
        @JvmField
        val stateUpdater: AtomicIntegerFieldUpdater<JobInterruptHandler> = AtomicIntegerFieldUpdater.newUpdater(
            JobInterruptHandler::class.java,
            "_state"
        )
    }

    /**
     * Captured at construction, so the handler must be created on the thread that should be
     * interrupted.
     */
    val thread: Thread = Thread.currentThread()

    /**
     * Set by attach and disposed only when release wins from state 0.
     */
    var handle: DisposableHandle? = null

    @Volatile
    private var _state = 0

    fun release() {
        while (true) {
            val state = _state
            when (state) {
                0 -> {
                    if (stateUpdater.compareAndSet(this, 0, 1)) {
                        handle?.dispose()
                        return
                    }
                }
                // cancel is between its compare-and-set and setting 3, so release spins until the
                // interrupt has been delivered.
                2 -> continue
                3 -> {
                    // Clears the interrupt that cancel set, so it does not leak into code after
                    // the section.
                    Thread.interrupted()
                    return
                }
                else -> failIllegalState(state)
            }
        }
    }

    fun failIllegalState(state: Int): Nothing = throw IllegalStateException("Illegal state $state")

    fun cancel(cause: Throwable?) {
        while (true) {
            val state = _state
            when (state) {
                0 -> {
                    // Only a move from state 0 interrupts; once released (state 1), cancellation
                    // is ignored.
                    if (stateUpdater.compareAndSet(this, 0, 2)) {
                        thread.interrupt()
                        _state = 3
                        return
                    }
                }
                1 -> return
                2 -> return
                3 -> return
                else -> failIllegalState(state)
            }
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    fun attach() {
        // invokeImmediately means a Job that is already cancelling runs cancel synchronously here,
        // so the state may already be 3.
        this.handle = job.invokeOnCompletion(
            onCancelling = true,
            invokeImmediately = true,
            handler = this
        )
        while (true) {
            val state = _state
            // State 1 reaches failIllegalState, so release must not be called before attach.
            when (state) {
                0 -> {
                    if (stateUpdater.compareAndSet(this, 0, 0))
                        return
                }
                2 -> {
                    return
                }
                3 -> {
                    return
                }
                else -> failIllegalState(state)
            }
        }
    }

    override fun invoke(cause: Throwable?) = cancel(cause)
}
