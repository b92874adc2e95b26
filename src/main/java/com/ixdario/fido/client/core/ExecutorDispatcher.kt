/*
 * Coroutine dispatcher that runs coroutine blocks and delayed resumptions on a given Executor.
 * Blocks go through dispatch, wrapped first by the current SchedulerRegistry entry when there is
 * one. Delays use the executor's own scheduling when it is a ScheduledExecutorService, and
 * otherwise the coroutine library's DefaultExecutor. A rejected task cancels the coroutine's
 * context with a wrapped exception and is then handed to a fallback. Equality and hashing follow
 * the identity of the wrapped executor.
 */
package com.ixdario.fido.client.core

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher

internal class ExecutorDispatcher(
    override val executor: Executor
) : ExecutorCoroutineDispatcher(), Delay {

    init {
        ExecutorChecks.verify(executor)
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            // When a registry entry is current, its wrapTask result runs in place of the raw
            // block.
            val wrapped = SchedulerRegistry.current()?.wrapTask(block) ?: block
            executor.execute(wrapped)
        } catch (error: RejectedExecutionException) {
            // On rejection the current registry entry is paused and the context is cancelled, and
            // the block still runs on Dispatchers.Default.
            SchedulerRegistry.current()?.pause()
            reportRejection(context, error)
            Dispatchers.Default.dispatch(context, block)
        }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        // scheduleOn gives null when the executor cannot schedule or when it rejected the task,
        // and either case falls through to DefaultExecutor.
        return (executor as? ScheduledExecutorService)?.scheduleOn(block, context, timeMillis)?.toDisposableHandle()
            ?: DefaultExecutor.invokeOnTimeout(timeMillis, block, context)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<UnitValue>) {
        val task = (executor as? ScheduledExecutorService)?.scheduleOn(
            DispatchedResume(this, continuation),
            continuation.context,
            timeMillis
        )

        if (task != null) {
            continuation.disposeOnCancel(task)
        } else {
            DefaultExecutor.scheduleResumeAfterDelay(timeMillis, continuation)
        }
    }

    fun reportRejection(context: CoroutineContext, error: RejectedExecutionException) {
        context.cancelContext(ExceptionFactory.create("The task was rejected", error))
    }

    fun ScheduledExecutorService.scheduleOn(
        block: Runnable,
        context: CoroutineContext,
        timeMillis: Long
    ): ScheduledFuture<*>? {
        var result: ScheduledFuture<*>? = null

        try {
            // A rejected schedule returns null instead of throwing, after the context has been
            // cancelled.
            result = schedule(block, timeMillis, TimeUnit.MILLISECONDS)
        } catch (error: RejectedExecutionException) {
            reportRejection(context, error)
        }

        return result
    }

    /**
     * Only ExecutorService instances are shut down; a plain Executor is left running.
     */
    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun toString(): String = executor.toString()

    @Deprecated(level = DeprecationLevel.ERROR, message = "Deprecated without replacement as an internal method never intended for public use")
    override suspend fun delay(timeMillis: Long) = super.delay(timeMillis)

    /**
     * Identity comparison matches identityHashCode in hashCode, so two dispatchers over the same
     * executor are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor

    override fun hashCode(): Int = System.identityHashCode(executor)
}
