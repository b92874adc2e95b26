package com.ixdario.fido.client.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

@DelicateCoroutinesApi
internal interface FusableFlow<out T> : CollectableFlow<T> {
    /**
     * Defaults add no context, pass capacity -3, and suspend the sender when the buffer is full.
     */
    public fun fuse(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = -3,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): CollectableFlow<T>
}
