/*
 * A task scope that treats a child's ChildCancelledException as handled and passes any other
 * failure cause to j0.
 */
package com.ixdario.fido.client.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.ChildCancelledException

internal class ChildSafeScope<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : TaskBase<T>(context, uCont) {
    /**
     * Returning true here for ChildCancelledException means that cause never reaches j0; every
     * other cause gets j0's result.
     */
    override fun o0(cause: Throwable): Boolean {
        if (cause is ChildCancelledException) {
            return true
        }
        return j0(cause)
    }
}
