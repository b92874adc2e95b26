package com.ixdario.fido.client.core

/**
 * The thread a bridge function's execute runs on: 1 the main thread, 2 a background thread.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class FunctionThread(val thread: Int)
