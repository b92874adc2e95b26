/*
 * Resumes a DispatchedTask on one of three paths: through its continuation's dispatcher, directly
 * on the calling thread, or via the current thread's unconfined event loop. dispatch picks the
 * path from the mode constants below. resume turns the task's stored state into a Result, and for
 * undispatched resumption it swaps the coroutine's thread context around the call.
 * resumeUnconfined and runUnconfinedEventLoop either queue nested unconfined work or drain it, so
 * resumptions do not recurse on the stack.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixdario.fido.client.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

internal const val MODE_ATOMIC = 0
internal const val MODE_CANCELLABLE = 1

/**
 * Cancellable and reusable mode.
 */
internal const val MODE_CANCELLABLE_REUSABLE = 2 // cancellable && reusable

/** Undispatched mode: the task is resumed directly instead of going through the dispatcher */
internal const val MODE_UNDISPATCHED = 4

internal const val MODE_UNINITIALIZED = -1

/**
 * Both cancellable modes count here, so values 1 and 2 give true, while 0, 4 and -1 give false.
 */
internal inline val Int.isCancellableMode get() = this == MODE_CANCELLABLE || this == MODE_CANCELLABLE_REUSABLE
internal inline val Int.isReusableMode get() = this == MODE_CANCELLABLE_REUSABLE

internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = delegate()
    val undispatched = mode == MODE_UNDISPATCHED
    // The dispatcher is used only when the delegate is a DispatchedContinuation and the requested
    // mode agrees with resumeMode on cancellability. For example, mode 1 with resumeMode 2
    // qualifies, but mode 0 with resumeMode 1 falls through to a direct resume.
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        // When the dispatcher declines, the task runs on this thread through the unconfined event
        // loop.
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            resumeUnconfined()
        }
    } else {
        resume(delegate, undispatched)
    }
}

internal fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, undispatched: Boolean) {
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result: Result<T> = if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult(state))
    if (undispatched) {
        val dispatched = delegate as DispatchedContinuation<T>
        val continuation = dispatched.continuation
        val context = continuation.context
        // Installs the continuation's thread-context elements before resuming and puts back the
        // previous values in finally, so the caller's thread state returns once the resumed code
        // exits.
        val oldValue = updateThreadContext(context, dispatched.countOrElement)
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            continuation.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        try {
            dispatched.continuation.resumeWith(result)
        } finally {
            // Restores only when no undispatched completion was set up, or when that completion
            // reports that the context must be cleared now.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

internal fun DispatchedTask<*>.resumeUnconfined() {
    val eventLoop = EventLoopHolder.getOrCreateEventLoop()
    // If an unconfined loop is already running on this thread, the task is queued rather than
    // resumed inline, which keeps nested resumptions from deepening the stack.
    if (eventLoop.isUnconfinedLoopActive) {
        eventLoop.dispatchUnconfined(this)
    } else {
        runUnconfinedEventLoop(eventLoop) {
            resume(delegate(), true)
        }
    }
}

internal inline fun DispatchedTask<*>.runUnconfinedEventLoop(eventLoop: EventLoop, block: () -> Unit) {
    // Counting this use makes the loop look active, so nested resumeUnconfined calls queue their
    // work. The finally block undoes the count even when the block fails.
    eventLoop.incrementUseCount(true)
    try {
        block()
        // drain the queued unconfined tasks
        while (eventLoop.processUnconfinedEvent()) {
        }
    } catch (e: Throwable) {
        // Any throwable from the block or from a drained task goes to handleFatalException and
        // does not reach the caller.
        handleFatalException(e, null)
    } finally {
        eventLoop.decrementUseCount(true)
    }
}

internal fun Continuation<*>.resumeWithStackTrace(exception: Throwable) {
    resumeWith(Result.failure(exception))
}
