/*
 * Holds a no-op run method, callable statically from Java as EmptyActions.run().
 */
package com.ixdario.fido.client.core

object EmptyActions {
    @JvmStatic
    fun run() {

    }
}
