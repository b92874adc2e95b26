/*
 * Handles the requestDBAuth bridge call by passing the request's data to the login session's auth
 * flow on the activity that hosts the bridge. It then relays that flow's success flag, error code,
 * message and data back through the bridge callback.
 */
package com.ixdario.fido.client.core

import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.module.auth.yst.bean.BridgeAuthParam
import com.bratetia.module.bridge.DGBridgeCode

class RequestDbAuthFunction : AbstractBridgeFunction<BridgeAuthParam>() {
    public override fun getId(): String {
        return "requestDBAuth"
    }

    public override fun handle(source: BridgeSource, param: BridgeAuthParam,  callback: BridgeCallback) {
        val authContent = param.data
        // Missing data fails with NON_EMPTY_PARAMETER before any auth starts.
        if (authContent == null) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "data is null")
            return
        }
        val instance: LoginSession = LoginSession.getInstance()
        // The bridge context must belong to an AppCompatActivity; any other context makes this
        // cast throw a ClassCastException.
        val attachedActivity: AppCompatActivity = ActivityUtils.getActivityByContext(source.context()) as AppCompatActivity
        val finalCallback: BridgeCallback = callback
        instance.requestAuth(attachedActivity, authContent)
        { success, errCode, message, data ->
            finalCallback.onResult(success, errCode, message, data)
            Unit
        }
    }
}
