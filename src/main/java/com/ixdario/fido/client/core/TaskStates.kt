/*
 * Names the three task states as string constants.
 */
package com.ixdario.fido.client.core

object TaskStates {
    const val STATE_CREATED = "CREATED"
    const val STATE_RUNNING = "RUNNING"
    const val STATE_SUSPENDED = "SUSPENDED"
}
