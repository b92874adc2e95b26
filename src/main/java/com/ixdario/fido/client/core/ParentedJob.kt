/*
 * A JobSupport job attached to an optional parent and finished by calling complete or
 * completeExceptionally.
 */
package com.ixdario.fido.client.core

import kotlinx.coroutines.JobSupport

internal open class ParentedJob(parent: Job?): JobSupport(true),
    ScopedCancellable {

    init { I0(parent) }

    /**
     * Property initializers run after the init block above, so this walk sees the state set by
     * I0(parent); moving this line above the init block would change that.
     */
    private val cancelOnParent = hasCancellingAncestor()

    // Walks up the chain of parent jobs until one reports B0() as true.
    private fun hasCancellingAncestor(): Boolean {
        var node: JobNode? = E0() as? ChildHandleNode
        while (node != null) {
            val childJob = node.childJob
            if (childJob.B0()) return true
            val state = childJob.E0()
            node = state as? ChildHandleNode
        }
        return false
    }

    override fun C0() = true
    override fun B0() = cancelOnParent
    override fun completeExceptionally(exception: Throwable): Boolean = Q0(CompletedExceptionally(exception))
    override fun complete(): Boolean = Q0(Unit)
}
