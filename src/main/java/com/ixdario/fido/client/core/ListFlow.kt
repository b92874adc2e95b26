/*
 * Flow whose collect never returns normally, with an extra method returning a list snapshot.
 */
package com.ixdario.fido.client.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public interface ListFlow<T> : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>): Nothing

    public fun snapshot(): List<T>
}
