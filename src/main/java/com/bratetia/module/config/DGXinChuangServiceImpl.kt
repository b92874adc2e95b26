/*
 * Decides which domain type the app uses and rewrites the base URLs in the app environment config
 * to match. A value stored in scoped storage under forceCanaryDomain, set through
 * setJSConfigDomainType, takes precedence. Otherwise the remote type is used, read from memory,
 * then from the key-value store, and finally defaulting to "0". setRemoteDomainType updates both
 * memory and the store, but RemoteConfigCallback writes only the store, so an instance that has
 * already read its value keeps it. The config URLs change only when refreshDomainConfig runs.
 */
package com.bratetia.module.config

import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.base.domain.BaseUrlRepository
import com.bratetia.module.base.domain.ServerUrl
import com.bratetia.module.base.service.IDGConfigService
import com.bratetia.module.base.service.IDGXinChuangService
import com.bratetia.module.model.config.AppEnvironmentConfigBean
import com.bratetia.module.network.biz.BizCallback
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.ConverterRegistry
import com.ixdario.fido.client.core.ProcessHelper
import com.google.gson.JsonObject

@ServiceAnno(value = [IDGXinChuangService::class], autoInit = true)
class DGXinChuangServiceImpl : IDGXinChuangService {
    private val baseUrlRepository: BaseUrlRepository by lazy {
        BaseUrlRepository()
    }
    /**
     * In-memory copy of the remote type; null or empty means it has not been read yet.
     */
    private var _remoteDomainType: String? = null

    /**
     * 返回当前的信创的域名环境
     * js覆写类型
     */
    override fun getActuallyDomainType(): String {
        var domainType = getJSConfigDomainType()
        // An empty JSON object string counts as no override, so a stored "{}" lets the remote type
        // win.
        if (domainType == null || domainType == "{}") {
            AppLog.logDebug("信创相关配置---->进程" + ProcessHelper.getProcessName() + " 信创使用客户端配置：$_remoteDomainType")
            domainType = getRemoteDomainType()
        } else {
            AppLog.logDebug("信创相关配置---->进程${ProcessHelper.getProcessName()} 信创使用前端强制配置：$domainType")
        }
        return domainType
    }

    /**
     * 获取js注入内容
     */
    override fun getJSConfigDomainType(): String? {
        var domainType = DGStorage.scopeStorage.getItem("forceCanaryDomain")
        // If a converter for Any is registered and returns non-null, its string form replaces the
        // raw stored item; otherwise the raw item is returned.
        ConverterRegistry.getInstance().getConverter(Any::class.java)?.convert(domainType)?.let {
            domainType = it.toString()
        }
        return domainType
    }

    /**
     * 远程拉取的值
     */
    override fun getRemoteDomainType(): String {
        if (_remoteDomainType.isNullOrEmpty()) {
            _remoteDomainType = DGStorage.defaultKvStorage.getString("xin_chuang_dgoaim")
            AppLog.logInfo("信创相关配置---->进程${ProcessHelper.getProcessName()} 信创使用缓存配置：$_remoteDomainType")
        }
        if (_remoteDomainType.isNullOrEmpty()) {
            _remoteDomainType = "0"
            AppLog.logInfo("信创相关配置---->进程${ProcessHelper.getProcessName()} 信创无缓存使用默认配置:$_remoteDomainType")
        }
        // The assertion holds because the step above sets "0" whenever the value is still null or
        // empty.
        return _remoteDomainType!!
    }

    override fun refreshDomainConfig(type: String?) {
        var domain = type
        AppLog.logDebug("信创相关配置---->刷新DomainConfig:$type")
        // A null type means re-derive it from the current override and remote value; a non-null
        // type is used as given.
        if (type == null) {
            domain = getActuallyDomainType()
        }
        val dgConfigService = DGServiceManager.get(IDGConfigService::class.java)
        val appEnvironment = dgConfigService?.appEnvironmentConfig
        // Nothing changes when no config exists yet, because name, key, secret and webEnv are
        // copied from it.
        if (appEnvironment != null) {
            // Only "1" selects DG_XC_BASE_URL; any other value, for example "0" or "2", selects
            // DG_APP_BASE_URL.
            val domainUrl = if (domain == "1") ServerUrl.get("DG_XC_BASE_URL", "https://xc-domain.example/") else ServerUrl.get("DG_APP_BASE_URL", "https://default-domain.example/")
            val webDomainUrl =
                if (domain == "1") ServerUrl.get("DG_XC_BASE_URL", "https://xc-domain.example/") else ServerUrl.get("DG_APP_BASE_URL", "https://default-domain.example/")
            AppLog.logInfo(
                "信创相关配置---->信创当前环境:%s, APP域名:%s , Web容器域名:%s",
                domain,
                domainUrl,
                webDomainUrl
            )
            // A new bean replaces the whole config instead of changing the existing one.
            DGServiceManager.requiredGet(IDGConfigService::class.java)
                .appEnvironmentConfig = (
                    AppEnvironmentConfigBean(
                        appEnvironment.name,
                        appEnvironment.key,
                        appEnvironment.secret,
                        domainUrl,
                        appEnvironment.webEnv,
                        webDomainUrl
                    )
                )
        }
    }

    override fun setRemoteDomainType(type: String) {
        AppLog.logInfo("信创相关配置---->环境设置:$type")
        this._remoteDomainType = type
        // Persisted so that another instance or process reads it in getRemoteDomainType; the
        // read-back below only logs what was stored.
        DGStorage.defaultKvStorage.putString("xin_chuang_dgoaim", type)
        AppLog.logInfo(
            "信创相关配置---->环境设置结果:" + DGStorage.defaultKvStorage.getString(
                "xin_chuang_dgoaim"
            )
        )
    }

    override fun setJSConfigDomainType(type: String?) {
        DGStorage.scopeStorage.setItem("forceCanaryDomain", type)
    }


    override fun requestRemoteConfig() {
        baseUrlRepository.getBaseUrlFirst(RemoteConfigCallback())
    }

    override fun isXinChuangEnv(): Boolean {
        // Uses the same precedence as getActuallyDomainType, so an override of "1" makes this true
        // whatever the remote value is.
        return getActuallyDomainType() == "1"
    }

    class RemoteConfigCallback : BizCallback<JsonObject>() {
        override fun onSuccess(respData: JsonObject?) {
            respData?.let {
                // The store is written only when a result field is present; a null body or a
                // missing field leaves it as it was.
                val result = it.get("result")?.asString
                result?.let { res ->
                    AppLog.logInfo("定时刷新缓存信创配置:$res")
                    DGStorage.defaultKvStorage.putString("xin_chuang_dgoaim", res)
                }
            }
        }

        override fun onFailed(errCode: Int, errMsg: String?) {
            super.onFailed(errCode, errMsg)
        }
    }
}
