package com.ixdario.fido.client.core

import com.bratetia.library.storage.DGStorage
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.bridge.bean.BridgeStorageReq

/**
 * 删除会话数据
 */
class RemoveSessionGlobalData : BridgeFunction<BridgeStorageReq> {

    override fun getId(): String {
        return "removeSessionGlobalData"
    }

    override fun createResult(source: BridgeSource, param: BridgeStorageReq): BridgeResult? {
        val key = param.key
        if (key.isNullOrEmpty()) {
            return BridgeResult.error(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "key 不可为空")
        }
        if (param.open) {
            DGStorage.scopeStorage.removeGlobalSessionData(key)
        } else {
            DGStorage.scopeStorage.removeUserSessionData(key, GetSessionGlobalData().getPageHost(source))
        }
        return BridgeResult.success()
    }
}
