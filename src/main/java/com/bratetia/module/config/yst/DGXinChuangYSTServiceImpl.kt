/*
 * Decides which backend domain type the app uses and rewrites the shared environment config to
 * match it. A type forced from the web side, kept in scope storage, takes priority. Otherwise the
 * type comes from the in-memory copy, then from key-value storage, and finally from the default
 * "0". refreshDomainConfig turns the chosen type into app and web base URLs: "1" selects the XC
 * URL and any other value selects the app URL. requestRemoteConfig and setRemoteDomainType both
 * write the stored type, but only setRemoteDomainType also updates the in-memory copy.
 */
package com.bratetia.module.config.yst

import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.base.domain.BaseUrlRepository
import com.bratetia.module.base.domain.ServerUrl
import com.bratetia.module.base.service.IDGConfigYSTService
import com.bratetia.module.base.service.IDGXinChuangYSTService
import com.bratetia.module.model.config.AppEnvironmentConfigBean
import com.bratetia.module.network.biz.BizCallback
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.ConverterRegistry
import com.ixdario.fido.client.core.ProcessHelper
import com.google.gson.JsonObject

@ServiceAnno(autoInit = true, value = [IDGXinChuangYSTService::class])
class DGXinChuangYSTServiceImpl : IDGXinChuangYSTService {
  private val baseUrlRepository: BaseUrlRepository by lazy { BaseUrlRepository() }
  /**
   * In-memory copy of the remote type. Once getRemoteDomainType or setRemoteDomainType fills it,
   * it is no longer reread from storage.
   */
  private var _remoteDomainType: String? = null

  override fun getActuallyDomainType(): String {
    // A forced value that is null, empty, a single space or "{}" counts as unset. For example, "1"
    // is returned as is, while "{}" falls through to the remote type.
    val ystForceCanaryDomain = getJSConfigDomainType()
    if (!ystForceCanaryDomain.isNullOrEmpty() &&
      ystForceCanaryDomain != " " &&
      ystForceCanaryDomain != "{}"
    ) {
      // 使用强制配置的 type
      AppLog.logDebug("信创相关配置(法人)---->进程" + ProcessHelper.getProcessName() + " 信创使用前端强制配置：$ystForceCanaryDomain")
      return ystForceCanaryDomain
    } else {
      AppLog.logDebug("信创相关配置(法人)---->进程" + ProcessHelper.getProcessName() + " 信创使用客户端配置：${_remoteDomainType}")
      return getRemoteDomainType()
    }
  }

  override fun getJSConfigDomainType(): String? {
    val ystForceCanaryDomain =
      DGStorage.getScopeStorage().getEntity("ystForceCanaryDomain")?.getStringValue()
    var value = ystForceCanaryDomain
    // If a converter is registered for Any, the toString of its non-null result replaces the raw
    // stored string. With no converter, the raw string is returned, and it may be null.
    val stringConverter = ConverterRegistry.getInstance().getConverter(
      Any::class.java
    )

    if (stringConverter != null) {
      stringConverter.convert(ystForceCanaryDomain)?.takeIf {
        it.toString() != null
      }?.let {
        value = it.toString()
      }
    }
    return value
  }

  override fun getRemoteDomainType(): String {
    // Lookup order is memory, then the persisted key, then "0". The default is kept only in memory
    // and is never written to storage.
    if (_remoteDomainType.isNullOrEmpty()) {
      // 走缓存配置
      _remoteDomainType = DGStorage.getDefaultKvStorage().getString("xin_chuang_dgoaim_yst")
      AppLog.logInfo("信创相关配置(法人)---->进程" + ProcessHelper.getProcessName() + " 信创使用缓存配置：${_remoteDomainType}")
    }
    // 缓存配置也没有，使用默认配置
    if (_remoteDomainType.isNullOrEmpty()) {
      _remoteDomainType = "0"
      AppLog.logInfo("信创相关配置(法人)---->进程" + ProcessHelper.getProcessName() + " 信创无缓存使用默认配置:${_remoteDomainType}")
    }
    // Both branches above leave the field non-empty before this assertion.
    return _remoteDomainType!!
  }

  override fun refreshDomainConfig(type: String?) {
      AppLog.logDebug("信创相关配置(法人)---->刷新DomainConfig:$type")
    // A non-null type argument overrides the effective domain type.
    val ystType = type ?: getActuallyDomainType()
    // Does nothing if the config service or its current environment config is missing. Otherwise
    // name, key, secret and webEnv are copied over and only the two domains change.
    DGServiceManager.get(IDGConfigYSTService::class.java)?.appEnvironmentConfig?.let {
      // Both domains follow the same rule: type "1" picks DG_YST_XC_BASE_URL, and any other value,
      // including "0", picks DG_YST_APP_BASE_URL, each with its own fallback URL.
      val appDomain =
          if (ystType == "1") ServerUrl.get("DG_YST_XC_BASE_URL", "https://canary-service.example/") else ServerUrl.get("DG_YST_APP_BASE_URL", "https://main-service.example/")
      val webDomain =
          if (ystType == "1") ServerUrl.get("DG_YST_XC_BASE_URL", "https://canary-service.example/") else ServerUrl.get("DG_YST_APP_BASE_URL", "https://main-service.example/")
      AppLog.logInfo(
          "信创相关配置(法人)---->信创当前环境:%s, APP域名:%s , Web容器域名:%s",
        ystType,
          appDomain,
          webDomain
      )
      DGServiceManager.requiredGet(
        IDGConfigYSTService::class.java
      ).appEnvironmentConfig = (
        AppEnvironmentConfigBean(
          it.name,
          it.key,
          it.secret,
          appDomain,
          it.webEnv,
          webDomain
        )
      )
    }
  }

  override fun setRemoteDomainType(type: String) {
    AppLog.logInfo("信创相关配置(法人)---->环境设置:$type")
    _remoteDomainType = type
    // Persisted so that a later process, whose in-memory field starts empty, reads back the same
    // type.
    DGStorage.getDefaultKvStorage().putString("xin_chuang_dgoaim_yst", type)
    AppLog.logInfo("信创相关配置(法人)---->环境设置结果:" + DGStorage.getDefaultKvStorage().getString("xin_chuang_dgoaim_yst"))
  }

  override fun isXinChuangEnv(): Boolean {
    return getActuallyDomainType() == "1"
  }

  override fun setJSConfigDomainType(type: String?) {
    DGStorage.getScopeStorage().putString("ystForceCanaryDomain", type)
  }

  override fun requestRemoteConfig() {
    baseUrlRepository.getBaseUrlFirst(object : BizCallback<JsonObject>() {

      override fun onSuccess(respData: JsonObject?) {
        // Only a string "result" is stored; a null body or a missing field leaves storage
        // unchanged. Neither the in-memory field nor the environment config is updated here, so a
        // process that already holds a type keeps using it. The stored value is only picked up
        // where the field is still empty, such as in a new process.
        respData?.get("result")?.asString?.let {
          AppLog.logInfo("信创相关配置(法人)---->定时刷新缓存信创配置:$it")
          DGStorage.getDefaultKvStorage().putString("xin_chuang_dgoaim_yst", it)
        }
      }

      override fun onFailed(code: Int, msg: String?) {
        super.onFailed(code, msg)
      }
    })
  }

}
