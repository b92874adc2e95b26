/*
 * Represents a suspended sender that carries one element and resumes its continuation in two
 * phases: prepareOp claims it, then execute completes it, while completeWith fails it with the
 * closed state's send exception.
 */
package com.ixdario.fido.client.core

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal open class SendWaiter<out E>(
    val element: E,
    @JvmField val continuation: CancellableContinuation<UnitValue>
) : ConcurrentOperation() {

    override fun prepareOp(otherOp: LockFreeLinkedListNode.PrepareOp?): Symbol? {
        // Returns null when tryResume yields no token; otherwise the other side's prepare is
        // finished and RESUME_TOKEN is handed back for execute to pass to completeResume.
        continuation.tryResume(UnitValue, otherOp?.desc) ?: return null
        otherOp?.finishPrepare()
        return RESUME_TOKEN
    }

    override fun execute() {
        continuation.completeResume(RESUME_TOKEN)
    }

    override fun getResult(): E = element

    // Resume the waiting sender with the close cause
    override fun completeWith(closed: ClosedState<*>) {
        continuation.resumeWith(Result.failure(closed.getSendException()))
    }

    override fun toString(): String =
        "${DebugStrings.classSimpleName(this)}@${DebugStrings.hexAddress(this)}(${getResult()})"
}
