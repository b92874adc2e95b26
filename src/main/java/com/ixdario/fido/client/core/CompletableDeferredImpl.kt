/*
 * Coroutine job that carries a result: it starts active under an optional parent, submit or close
 * completes it with a value or an exception, and readers await it, read it, or select on it.
 */
package com.ixdario.fido.client.core

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport

class CompletableDeferredImpl<T>(parent: Job?) : JobSupport(true), ValueSink<T>, SelectClause1<T> {
    init { initParentJob(parent) }
    override fun submit(value: T): Boolean = makeCompleting(value)
    override fun C0(): Boolean = true
    override val onAwait: SelectClause1<T> get() = this
    override fun <R> registerSelectClause1(select: SelectInstance<R>, block: suspend (T) -> R) {
        registerSelectClause1Internal(select, block)
    }
    override suspend fun getValue(): T = awaitInternal() as T
    override fun close(exception: Throwable): Boolean = makeCompleting(CompletedExceptionally(exception))
    override val completedValue: T get() = getCompletedInternal() as T
}
