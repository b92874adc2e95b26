/*
 * Marker interface with no members of its own that extends MarkerBase and is tagged with ApiMarker
 * and FeatureMarker.
 */
package com.ixdario.fido.client.core

@ApiMarker
@FeatureMarker
@SinceKotlin("1.3")
interface TimeMeasureMarker : MarkerBase
