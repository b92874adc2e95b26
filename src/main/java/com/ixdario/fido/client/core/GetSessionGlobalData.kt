/*
 * Answers the "getSessionGlobalData" bridge call by reading a session value from DGStorage. The
 * open flag selects global session storage. Otherwise the read is scoped to the calling page's
 * host and the request's source. Two global keys get special answers: an empty canary-domain value
 * is replaced by IDGXinChuangService's domain type, and the canary config never returns an error.
 * Every other read succeeds only when a non-empty value is stored.
 */
package com.ixdario.fido.client.core

import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.base.service.IDGXinChuangService
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.bridge.bean.BridgeStorageReq
import com.bratetia.module.bridge.bean.BridgeStorageResp

class GetSessionGlobalData : BridgeFunction<BridgeStorageReq> {

    companion object {
        const val CANARY_DOMAIN_KEY = "useCanaryDomain"
        const val YST_CANARY_CONFIG_KEY = "ystCanaryConfig"
    }

    override fun getId(): String {
        return "getSessionGlobalData"
    }

    /**
     * The cast fails with ClassCastException for any source that is not a WebPageHost. The page
     * URL stands in when the host is null or empty.
     */
    fun getPageHost(source: BridgeSource): String? {
        val sourcePage = (source as WebPageHost).pageConfig().pageInfoBean
        if (sourcePage.pageHost.isNullOrEmpty()) {
            return sourcePage.pageUrl
        }
        return sourcePage.pageHost
    }

    override fun createResult(source: BridgeSource, param: BridgeStorageReq): BridgeResult? {
        val key = param.key
        if (key.isNullOrEmpty()) {
            // A null or empty key is rejected before any storage read.
            return BridgeResult.error(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode, "key 不可为空")
        }
        var cacheValue: String? = null
        cacheValue = if (param.open) {
            DGStorage.scopeStorage
                .getGlobalSessionData(key)?.value
        } else {
            DGStorage.scopeStorage
                .getUserSessionData(key, getPageHost(source), param.source)?.value
        }

        // This applies only to a global read of this key with nothing stored. A stored value skips
        // to the general path below.
        if (param.open && param.key == CANARY_DOMAIN_KEY && cacheValue.isNullOrEmpty()) {
            val result = DGServiceManager.requiredGet(IDGXinChuangService::class.java)
                .getActuallyDomainType()
            AppLog.logDebug("信创相关配置---->前端获取信创结果：$result")
            return BridgeResult.success(BridgeStorageResp(param.key, result))
        }

        if (param.open && param.key == YST_CANARY_CONFIG_KEY) {
            val result: Any? = when {
                // With nothing stored, "{}" is converted instead, so this key always succeeds. A
                // missing converter gives a null result here.
                cacheValue.isNullOrEmpty() -> {
                    ConverterRegistry.getInstance().getConverter(Any::class.java)?.convert("{}")
                }

                else -> {
                    ConverterRegistry.getInstance().getConverter(Any::class.java)
                        ?.convert(cacheValue) ?: cacheValue
                }
            }
            AppLog.logDebug("信创相关配置(法人)---->前端获取信创结果：$result")
            return BridgeResult.success(BridgeStorageResp(param.key, result))
        }

        // Conversion runs even for a null value, but that result is used only when the stored
        // value is non-empty. A missing converter or a null conversion returns the raw string.
        val result =
            ConverterRegistry.getInstance().getConverter(Any::class.java)?.convert(cacheValue) ?: cacheValue
        return if (!cacheValue.isNullOrEmpty()) {
            BridgeResult.success(BridgeStorageResp(param.key, result))
        } else {
            BridgeResult.error(DGBridgeCode.DATA_DOES_NOT_EXIST.errCode, DGBridgeCode.DATA_DOES_NOT_EXIST.errMsg)
        }
    }

    @ThreadAffinity(thread = 2)
    override fun execute(source: BridgeSource, param: BridgeStorageReq, callback: BridgeCallback) {
        super.execute(source, param, callback)
    }

}
