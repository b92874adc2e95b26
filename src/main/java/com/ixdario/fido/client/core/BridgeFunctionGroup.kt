/*
 * Registers the bridge functions for sharing, user info, scanning, location and clipboard,
 * building a new list on each call.
 */
package com.ixdario.fido.client.core

import com.bratetia.module.auth.yst.function.GetUserInfoFunction

class BridgeFunctionGroup : BaseBridgeModule() {
    override fun getFunctions(): List<BridgeFunction<*>> {
        return listOf(
            ShareFunction(),
            GetUserInfoFunction,
            ScanFunction(),
            LocationFunction(),
            ClipboardFunction(),
        )
    }
}
