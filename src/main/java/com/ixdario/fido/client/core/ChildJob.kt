package com.ixdario.fido.client.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * Handle that links a child to its [parent] job.
 */
@Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
@InternalCoroutinesApi
interface ChildJob : Disposable {
    /**
     * The Boolean result is returned to the caller unchanged.
     */
    @InternalCoroutinesApi
    public fun childCancelled(cause: Throwable): Boolean

    /**
     * Null when no parent job is linked.
     */
    @InternalCoroutinesApi
    public val parent: Job?
}
