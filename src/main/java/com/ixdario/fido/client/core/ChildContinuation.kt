package com.ixdario.fido.client.core

/**
 * Ties a child continuation to a job so that the child is cancelled when this node completes.
 */
class ChildContinuation(
    @JvmField val child: ResumableContinuation<*>
) : CancellingNode() {
    override fun onComplete(cause: Throwable?) {
        // Cancel the child with the cancellation cause taken from this node's job
        child.cancelByParent(child.cancellationCauseFor(job))
    }
}
