/*
 * Wraps a suspending block as a Flow, and each collection runs that block with the collector as
 * its receiver.
 */
package com.ixdario.fido.client.core

import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

internal class BlockFlow<T>(
    private val block: suspend FlowCollector<T>.() -> Unit
) : AbstractFlow<T>() {
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        collector.block()
    }
}
