/*
 * Function with an empty body, for callers that need an action doing nothing.
 */
package com.ixdario.fido.client.core

fun noOp() {
}
