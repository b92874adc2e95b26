/*
 * Adapts DGScanner results to a BridgeCallback. On success the scan list is placed under "result".
 * On failure the exception is logged and INNER_ERROR is reported with its message, which is null
 * when ex is null.
 */
package com.ixdario.fido.client.core

import com.bratetia.library.scan.DGScanner
import com.bratetia.module.bridge.DGBridgeCode

class ScanImageCallback(private val callback: BridgeCallback) : DGScanner.ScanCallback {
    override fun onSuccess(hmsScans: List<HashMap<String, Any>>) {

        val data = mapOf(
            "result" to hmsScans
        )
        callback.onSuccess(data)
    }

    override fun onFailure(ex: Exception?) {
        AppLog.logException(ex, "scan image qr on failure")
        callback.onFail(DGBridgeCode.INNER_ERROR.errCode, ex?.message)
    }

}
