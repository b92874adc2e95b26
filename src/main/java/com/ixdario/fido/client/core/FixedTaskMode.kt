/*
 * A SizedResource whose count is always the value given at construction; reset does nothing.
 */
package com.ixdario.fido.client.core

class FixedTaskMode(private val taskMode: Int) : SizedResource {

    override fun reset() {
    }

    override fun count() = taskMode
}
