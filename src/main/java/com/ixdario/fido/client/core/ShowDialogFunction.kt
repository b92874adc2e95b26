package com.ixdario.fido.client.core

import com.bratetia.module.uikit.bean.BridgeDialogReq

/**
 * 弹窗 (showDialog): the dialog of showModal under the other name pages call it by; answers the chosen button's id.
 */
class ShowDialogFunction : BridgeFunction<BridgeDialogReq> {
    override fun getId(): String {
        return "showDialog"
    }

    override fun execute(source: BridgeSource, param: BridgeDialogReq, callback: BridgeCallback) {
        ShowModalFunction().execute(source, param, callback)
    }
}
