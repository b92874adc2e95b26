/*
 * Provides a static no-op init entry point callable from Java.
 */
package com.ixdario.fido.client.core

object YSSContextRuntimeUtil {
    @JvmStatic
    fun init() {}
}
