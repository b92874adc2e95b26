package com.ixdario.fido.client.core

import com.bratetia.library.storage.DGStorage
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.bridge.bean.BridgeStorageReq

/**
 * 存储持久数据: public 为全局, 否则按页面站点与用户 (uid) 保存
 */
class SetGlobalData : BridgeFunction<BridgeStorageReq> {

    override fun getId(): String {
        return "setGlobalData"
    }

    override fun createResult(source: BridgeSource, param: BridgeStorageReq): BridgeResult? {
        val key = param.key
        if (key.isNullOrEmpty()) {
            return BridgeResult.error(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "key 不可为空")
        }
        val value = param.data?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        if (param.open) {
            DGStorage.scopeStorage.setGlobalLocalData(key, value)
        } else {
            DGStorage.scopeStorage.setUserLocalData(key, value, GetSessionGlobalData().getPageHost(source), param.uid, param.scope)
        }
        return BridgeResult.success()
    }
}
