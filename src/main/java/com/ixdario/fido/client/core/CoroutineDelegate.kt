/*
 * Continuation that forwards resumption to a wrapped one under a replacement context; stack walks
 * pass through to the delegate when it is a frame, adding no element of its own.
 */
package com.ixdario.fido.client.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class CoroutineDelegate<T>(
    private val delegate: Continuation<T>,
    override val context: CoroutineContext
): Continuation<T>, CoroutineStackFrame {
    override fun resumeWith(result: Result<T>) {
        delegate.resumeWith(result)
    }

    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null
}
