/*
 * Both functions ignore their argument and always throw UnsupportedOperationException.
 */
package com.ixdario.fido.client.core

fun hiddenFunction(source: Any?) {
    throw UnsupportedOperationException("This function can only be used privately")
}

fun hiddenFunctionB(source: Any?) {
    throw UnsupportedOperationException("This function can only be used privately")
}
