/*
 * Returns the given suspend lambda unchanged, so a lambda literal gets a suspend type.
 */
package com.ixdario.fido.client.core

@InlineOnly
@SinceKotlin("1.2")
inline fun <R> wrapSuspendBlock(
    noinline block: suspend () -> R): suspend () -> R {
    return block
}
