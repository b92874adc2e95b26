package com.ixdario.fido.client.core

import com.bratetia.library.storage.DGStorage
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.bridge.bean.BridgeStorageReq

/**
 * 存储会话数据: public 为全局, 否则按页面站点保存, scope 为可读取的站点
 */
class SetSessionGlobalData : BridgeFunction<BridgeStorageReq> {

    override fun getId(): String {
        return "setSessionGlobalData"
    }

    override fun createResult(source: BridgeSource, param: BridgeStorageReq): BridgeResult? {
        val key = param.key
        if (key.isNullOrEmpty()) {
            return BridgeResult.error(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "key 不可为空")
        }
        val value = param.data?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        if (param.open) {
            DGStorage.scopeStorage.setGlobalSessionData(key, value)
        } else {
            DGStorage.scopeStorage.setUserSessionData(key, value, GetSessionGlobalData().getPageHost(source), param.scope)
        }
        return BridgeResult.success()
    }
}
