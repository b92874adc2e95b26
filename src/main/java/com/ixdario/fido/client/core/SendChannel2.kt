/*
 * Sending side of a channel: a non-blocking send, a suspending send, close with an optional cause,
 * close handlers and a select clause.
 */
package com.ixdario.fido.client.core

import kotlin.DeprecationLevel

interface SendChannel2<in E> {
    fun isClosedForSend(): Boolean
    @ExperimentalCoroutinesApi
    val onSend: SelectRegistry<E, SendChannel2<E>>
    fun trySendElement(element: E): SendResult<Unit>
    suspend fun sendSuspend(element: E)
    fun close(cause: Throwable? = null): Boolean
    @ExperimentalCoroutinesApi
    fun invokeOnClose(handler: ElementAction<Throwable?, Unit>)
    @Deprecated(
        message = "Deprecated in the favour of 'trySend' method",
        replaceWith = ReplaceWith("trySend(element).isSuccess"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Returns true on success and false when the failure carries no exception. Otherwise it throws
     * the failure's cause after passing it through recoverStackTrace.
     */
    fun offer(element: E): Boolean {
        val result = trySendElement(element)
        if (result.isSuccess) return true
        throw recoverStackTrace(result.exceptionOrNull() ?: return false)
    }
}
