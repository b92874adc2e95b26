/*
 * Declares an empty marker interface extending MarkerBase, annotated as experimental DSL API.
 */
package com.ixdario.fido.client.core

@ApiDsl
@ExperimentalApi
@SinceVersion(version = "1.3")
public interface ExperimentalMarker : MarkerBase
