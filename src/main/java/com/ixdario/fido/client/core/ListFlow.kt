package com.ixdario.fido.client.core

public interface ListFlow<T> : Flow<T> {

    /**
     * Returns Nothing, so collect never completes normally and ends only by throwing.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing

    public fun snapshot(): List<T>
}
