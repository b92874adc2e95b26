/*
 * Identifies itself as startLiveDetect. Everything else comes from AbstractBridgeFunction.
 */
package com.ixdario.fido.client.core

import com.bratetia.module.auth.yst.bean.BridgeAuthParam

class StartLiveDetectFunction : AbstractBridgeFunction<BridgeAuthParam>() {

    override fun getId(): String {
        return "startLiveDetect"
    }
}
