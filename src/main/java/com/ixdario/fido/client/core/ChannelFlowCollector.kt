package com.ixdario.fido.client.core

/**
 * Flow collector that sends every emitted value to [channel].
 */
@InternalCoroutinesApi
internal class ChannelFlowCollector<T>(private val channel: SendChannel2<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value is passed unchanged, and emit suspends for as long as sendSuspend does.
        channel.sendSuspend(value)
    }
}
