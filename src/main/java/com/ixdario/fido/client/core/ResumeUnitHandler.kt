/*
 * A cancel handler that resumes its continuation with Unit on any cancellation, whatever the
 * cause.
 */
package com.ixdario.fido.client.core

class ResumeUnitHandler(
    private val continuation: Continuation<Unit>
) : CancelHandlerBase() {
    override fun onCancellation(cause: Throwable?) {
        continuation.resumeWith(Result.success(Unit))
    }

    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }
}
