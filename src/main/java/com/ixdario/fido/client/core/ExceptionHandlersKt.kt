package com.ixdario.fido.client.core

/**
 * Returns this handler as a plain function of the failure cause.
 */
public fun CoroutineExceptionHandler.asHandler(): UnaryFunction<Throwable?, Unit> = this

/**
 * Returns this handler as a plain function of the failure cause.
 */
public fun CompletionHandlerBase.asHandler(): UnaryFunction<Throwable?, Unit> = this

/**
 * Invokes this handler with the given cause, which may be null.
 */
public inline fun UnaryFunction<Throwable?, Unit>.callHandler(e: Throwable?) {
    // Passes the cause unchanged; null is allowed.
    this .invoke(e)
}
