/*
 * Provides a function that does nothing, for places that need a callable with no effect.
 */
package com.ixdario.fido.client.core

object NoOpHelper {
    fun noop() {
        // ignore
    }
}
