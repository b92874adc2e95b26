/*
 * Wraps a ReadWriteRef and delegates its members, collect and snapshot to it. The job reference is
 * only stored, and fuse builds the fused flow through fuseStateFlow.
 */
package com.ixdario.fido.client.core

import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.CoroutineContext

class FlowWrapper<T>(
    val flow: ReadWriteRef<T>,
    val job: Job?
) : ReadWriteRef<T> by flow, ListSource<T>, FusibleSource<T> {
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
        return fuseStateFlow(this, context, capacity, onBufferOverflow)
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(collector)
    }

    override fun snapshot(): List<T> {
        return flow.snapshot()
    }
}
