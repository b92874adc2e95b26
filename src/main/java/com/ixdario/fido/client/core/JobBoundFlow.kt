package com.ixdario.fido.client.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow

/**
 * A [ListFlow] that forwards to its upstream flow and keeps the [job] that produces it.
 */
internal class JobBoundFlow<T>(
    upstream: ListFlow<T>,
    val job: Job?
) : ListFlow<T> by upstream, CancellableFlow<T>, FusableFlow<T> {
    /**
     * Fusing builds a new flow from this one with the given context, capacity and overflow policy.
     */
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) =
        fuseFlow(this, context, capacity, onBufferOverflow)
}
