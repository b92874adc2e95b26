/*
 * Supplies a bridge module's functions, an optional converter factory and its user agent tag.
 */
package com.ixdario.fido.client.core

@ModuleMarker
@ModuleApiMarker
@SinceKotlin("1.3")
interface BridgeModule : StableApiMarker {
    fun getFunctions(): List<ResultTask<*>>

    fun getConverterFactory(): Converter2.ConverterFactory?

    fun getUserAgentTag(): String
}
