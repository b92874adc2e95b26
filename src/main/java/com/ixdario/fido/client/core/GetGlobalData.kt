package com.ixdario.fido.client.core

import com.bratetia.library.storage.DGStorage
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.bridge.bean.BridgeStorageReq
import com.bratetia.module.bridge.bean.BridgeStorageResp

/**
 * 读取持久数据
 */
class GetGlobalData : BridgeFunction<BridgeStorageReq> {

    override fun getId(): String {
        return "getGlobalData"
    }

    override fun createResult(source: BridgeSource, param: BridgeStorageReq): BridgeResult? {
        val key = param.key
        if (key.isNullOrEmpty()) {
            return BridgeResult.error(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "key 不可为空")
        }
        val cacheValue = if (param.open) {
            DGStorage.scopeStorage.getGlobalLocalData(key)?.value
        } else {
            DGStorage.scopeStorage.getUserLocalData(key, GetSessionGlobalData().getPageHost(source), param.uid, param.source)?.value
        }
        return if (!cacheValue.isNullOrEmpty()) {
            val result = ConverterRegistry.getInstance().getConverter(Any::class.java)?.convert(cacheValue) ?: cacheValue
            BridgeResult.success(BridgeStorageResp(key, result))
        } else {
            BridgeResult.error(DGBridgeCode.DATA_DOES_NOT_EXIST.errCode, DGBridgeCode.DATA_DOES_NOT_EXIST.errMsg)
        }
    }
}
