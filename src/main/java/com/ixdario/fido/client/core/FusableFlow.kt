/*
 * A flow that accepts context, capacity and overflow settings through fuse and returns a new flow
 * carrying them. By default the context is empty and a full buffer suspends.
 */
package com.ixdario.fido.client.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

@DelicateCoroutinesApi
internal interface FusableFlow<out T> : Flow<T> {
    public fun fuse(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = -3,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): Flow<T>
}
