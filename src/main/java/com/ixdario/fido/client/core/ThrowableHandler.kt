/*
 * ElementAction over Throwable whose subclasses must also implement onCancel.
 */
package com.ixdario.fido.client.core

abstract class ThrowableHandler : ElementAction<Throwable, UnitValue> {
    abstract fun onCancel(cause: Throwable?)
}
