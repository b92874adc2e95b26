/*
 * Job completion node that resumes a continuation with the job's final state: failure with the
 * cause for an exceptional state, otherwise success with the unboxed value.
 */
package com.ixdario.fido.client.core

internal class ContinuationResumeNode<in T>(
    private val continuation: ResumableContinuation<T>
) : JobNode() { override fun RemoveProgressNode(cause: Throwable?) {
        val state = job.state
        if (state is ExceptionalState)
             continuation.resumeWith(Result.failure(state.cause))
        else continuation.resumeWith(Result.success(value = unboxState(state) as T))
    }
}
