/*
 * Helpers for flow collection that use kotlinx.coroutines internals, which is why the
 * invisible-member warnings are suppressed. withContextUndispatched runs a suspending block in a
 * new context on the current thread, swapping its thread-context elements in and back out. The
 * collector helpers wrap a collector so that emissions pass through a given context, leaving
 * channel and no-op collectors unwrapped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixdario.fido.client.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.UndispatchedContextCollector
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext

public suspend fun <T, V> withContextUndispatched(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any = threadContextElements(newContext),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldState = updateThreadContext(newContext, countOrElement)
    // The thread-context elements are installed before the block starts and restored in finally,
    // even if it throws; startCoroutineUninterceptedOrReturn returns at the first suspension, so
    // the restore happens then too.
    try {
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(uCont, newContext))
    } finally {
        restoreThreadContext(newContext, oldState)
    }
}

public fun <T> FlowCollector<T>.ensureContextCollector(emitContext: CoroutineContext): FlowCollector<T> =
    when {
        this is ChannelFlowCollector<*> || this is NoOpCollector -> this
        else -> UndispatchedContextCollector(this, emitContext)
    }

public fun <T> FlowCollector<T>.toContextCollector(context: CoroutineContext): FlowCollector<T> =
    ensureContextCollector(context)

/**
 * Returns [flow] as [ChannelFlow], or wraps it when it is not one.
 */
public fun <T> asChannelFlow(flow: Flow<T>): ChannelFlow<T> =
    flow as? ChannelFlow ?: ChannelFlowWrapper(flow)
