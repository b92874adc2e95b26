package com.ixdario.fido.client.core

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.selects.SelectClause1

/**
 * A [Job] that produces a result of type [T].
 */
public interface DeferredValue<T> : Job {
    /**
     * Lets a select expression wait for the same value that await returns.
     */
    public val onAwait: SelectClause1<T>

    public suspend fun await(): T

    @ExperimentalCoroutinesApi
    public fun getCompleted(): T

    @ExperimentalCoroutinesApi
    public fun getCompletionExceptionOrNull(): Throwable?
}
