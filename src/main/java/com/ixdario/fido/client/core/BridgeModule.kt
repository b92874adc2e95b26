package com.ixdario.fido.client.core

@ModuleMarker
@ModuleApiMarker
@SinceKotlin("1.3")
interface BridgeModule : StableApiMarker
