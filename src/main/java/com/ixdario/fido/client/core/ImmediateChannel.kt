/*
 * A channel base whose four overridden flags, f0, g0, C and D, are all fixed to true; they are
 * final, so subclasses keep them.
 */
package com.ixdario.fido.client.core

import kotlinx.coroutines.channels.AbstractChannel

open class ImmediateChannel<E>(onUndeliveredElement: ElementAction<E, Unit>?) : AbstractChannel<E>(onUndeliveredElement) {

    final override fun f0(): Boolean = true

    final override fun g0(): Boolean = true
    final override fun C(): Boolean = true
    final override fun D(): Boolean = true
}
