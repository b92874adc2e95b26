/*
 * Resumes a wrapped continuation directly on the calling thread, installing its context's thread
 * elements around the call and restoring them afterward. The constructor adds Dispatcher to the
 * context when it is missing. The saveState and clearStateIfSet methods keep a context and its
 * previous value for each thread, so a restore can be put off until the next resumeWith.
 */
package com.ixdario.fido.client.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

class ContextAwareContinuation<in T> constructor(
    context: CoroutineContext,
    uCont: Continuation<T>
) : TaskBase<T>(
    if (context[Dispatcher] == null) context + Dispatcher else context,
    uCont
) {
    @JvmField
    var contextState = ThreadLocal<Pair<CoroutineContext, Any?>>()

    override fun resumeWith(state: Any?) {
        // Restore a thread context saved by an earlier undispatched resume
        contextState.get()?.let {
            it.first.restoreThreadContext(it.second)
            contextState.set(null)
        }

        resumeUndispatched(recoverResult(state, continuation), continuation)
    }

    /**
     * Returns true only if a pending state existed and has now been cleared.
     */
    fun clearStateIfSet(): Boolean {
        return if (contextState.get() == null)
            false
        else {
            contextState.set(null)
            true
        }
    }

    fun saveState(context: CoroutineContext, oldValue: Any?) {
        contextState.set(context to oldValue)
    }
}

private fun <T> ContextAwareContinuation<T>.resumeUndispatched(
    result: Result<T>,
    uCont: Continuation<T>
) {
    val context = uCont.context
    // Returns the previous thread values; NO_THREAD_ELEMENTS means there is nothing to restore, so
    // no completion is looked up.
    val oldValue = context.updateThreadContext(null)

    val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS)
        uCont.updateUndispatchedCompletion<T>(context, oldValue)
    else null

    try {
        uCont.resumeWith(result)
    } finally {
        // Restore here unless an undispatched completion still holds the saved state
        if (undispatchedCompletion == null || undispatchedCompletion.clearStateIfSet()) {
            context.restoreThreadContext(oldValue)
        }
    }
}
