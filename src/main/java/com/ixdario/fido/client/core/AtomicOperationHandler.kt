/*
 * Base for handlers that perform and complete an atomic operation, keeping the current operation
 * set through setOperation.
 */
package com.ixdario.fido.client.core

abstract class AtomicOperationHandler {

    /**
     * getOperation throws until setOperation has been called.
     */
    private lateinit var atomicOp: AtomicOperation<*>

    abstract fun perform(op: AtomicOperation<*>, receiver: Any?)

    fun getOperation(): AtomicOperation<*> = atomicOp

    abstract fun complete(op: AtomicOperation<*>): Any?

    fun setOperation(op: AtomicOperation<*>) {
        atomicOp = op
    }
}
