/*
 * An empty marker interface that carries the DslApi and ExperimentalFeature annotations.
 */
package com.ixdario.fido.client.core

@DslApi
@ExperimentalFeature
@SinceKotlin("1.3")
interface StableApiMarker
