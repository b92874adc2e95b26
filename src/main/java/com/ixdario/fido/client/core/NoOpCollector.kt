/*
 * Flow collector whose emit ignores every value it receives.
 */
package com.ixdario.fido.client.core

object NoOpCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // do nothing
    }
}
