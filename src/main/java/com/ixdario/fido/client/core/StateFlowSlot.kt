package com.ixdario.fido.client.core

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.StateFlowImpl
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Slot states: null is free, NONE is allocated and idle, PENDING is a wake-up with no waiter, and
 * a continuation is a suspended collector.
 */
internal class StateFlowSlot : FlowHandler<StateFlowImpl<*>>() {
    @Volatile
    @JvmField
    var _state: Any? = null // null | NONE | PENDING | suspended continuation

    /**
     * A non-null state means the slot is already held.
     */
    override fun tryAllocate(flow: StateFlowImpl<*>): Boolean {
        return if (_state == null) {
            _state = NONE
            true
        } else {
            false
        }
    }

    /**
     * If wakeUp ran first, the state is PENDING and the CAS fails, so the collector resumes at
     * once instead of missing the update.
     */
    suspend fun await() = suspendCancellableCoroutine<Unit> { cont ->
        if (!STATE_UPDATER.compareAndSet(this, NONE, cont)) {
            // slot.state is not NONE anymore, resume immediately
            cont.resume(Unit)
        }
    }

    override fun free(flow: StateFlowImpl<*>): Array<Continuation<Unit>?> {
        // Set slot state to null to free the slot; a stored continuation is simply dropped
        _state = null
        return EmptyWaiters.EMPTY
    }

    fun tryTake(): Boolean {
        // Set state to NONE to make slot available for future requests
        val oldState = STATE_UPDATER.getAndSet(this, NONE)!!
        return oldState === PENDING
    }

    fun wakeUp() {
        loop@ while (true) {
            // Retries when a concurrent await, tryTake or free changes the state between the read
            // and the CAS.
            when (val state = _state) {
                null -> return // this slot is free - ok
                PENDING -> return // already waked
                NONE -> { // mark as waked
                    if (!STATE_UPDATER.compareAndSet(this, state, PENDING)) continue@loop
                    return
                }
                else -> { // must be a suspend continuation
                    // we must return token to NONE on resume
                    if (!STATE_UPDATER.compareAndSet(this, state, NONE)) continue@loop
                    (state as CancellableContinuation<Unit>).resume(Unit)
                    return
                }
            }
        }
    }

    companion object {
        @JvmField
        val STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            StateFlowSlot::class.java,
            Any::class.java,
            "_state"
        )
    }

}
