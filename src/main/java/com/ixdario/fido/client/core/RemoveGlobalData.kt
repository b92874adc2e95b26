package com.ixdario.fido.client.core

import com.bratetia.library.storage.DGStorage
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.bridge.bean.BridgeStorageReq

/**
 * 删除持久数据
 */
class RemoveGlobalData : BridgeFunction<BridgeStorageReq> {

    override fun getId(): String {
        return "removeGlobalData"
    }

    override fun createResult(source: BridgeSource, param: BridgeStorageReq): BridgeResult? {
        val key = param.key
        if (key.isNullOrEmpty()) {
            return BridgeResult.error(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "key 不可为空")
        }
        if (param.open) {
            DGStorage.scopeStorage.removeGlobalLocalData(key)
        } else {
            DGStorage.scopeStorage.removeUserLocalData(key, GetSessionGlobalData().getPageHost(source), param.uid)
        }
        return BridgeResult.success()
    }
}
