package com.ixdario.fido.client.core

/**
 * The location module's bridge function: getLocation. A new list on every call.
 */
class LocationFunctionProvider : BaseBridgeModule() {
    override fun getFunctions(): List<ResultTask<*>> = listOf(GetLocationHandler())
}
