/*
 * Adapts a Kotlin lambda to java.lang.Runnable; run() invokes the block.
 */
package com.ixdario.fido.client.core

fun worker(block: () -> Unit): Runnable = Runnable { block() }
