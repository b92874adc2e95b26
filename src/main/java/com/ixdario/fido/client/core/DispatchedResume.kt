/*
 * When run, resumes the held continuation with Unit without dispatching again, passing along its
 * dispatcher.
 */
package com.ixdario.fido.client.core

import kotlinx.coroutines.CoroutineDispatcher

class DispatchedResume(private val dispatcher: CoroutineDispatcher, private val continuation: ResumableContinuation<Unit>) :
    Runnable {
    override fun run() {
        continuation.resumeUndispatched(dispatcher, Unit)
    }
}
