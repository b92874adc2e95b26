/*
 * A bridge function under the id "exitApp" that exits the app through AppUtils and then reports
 * success to the callback.
 */
package com.ixdario.fido.client.core

import org.json.JSONObject

class ExitAppHandler : BridgeFunction<JSONObject> {

    override fun getId() = "exitApp"

    override fun execute(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.execute(source, param, callback)

        com.blankj.utilcode.util.AppUtils.exitApp()

        callback.onSuccess()
    }
}
