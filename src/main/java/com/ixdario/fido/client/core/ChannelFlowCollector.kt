package com.ixdario.fido.client.core

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.SendChannel

/**
 * Flow collector that sends every emitted value to [channel].
 */
@InternalCoroutinesApi
internal class ChannelFlowCollector<T>(private val channel: SendChannel<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value is passed unchanged, and emit suspends for as long as send does.
        channel.send(value)
    }
}
