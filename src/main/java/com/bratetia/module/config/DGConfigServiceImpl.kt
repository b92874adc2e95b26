package com.bratetia.module.config

import android.content.Context
import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.base.domain.ServerUrl
import com.bratetia.module.base.service.EnvironmentType
import com.bratetia.module.base.service.IDGConfigService
import com.bratetia.module.model.config.AppEnvironmentConfigBean
import com.bratetia.module.model.config.AppGlobalConfigBean
import com.bratetia.module.model.config.BridgeInjectConfigBean
import com.bratetia.module.model.config.BridgeInterceptConfigBean
import com.bratetia.module.model.config.BridgeNavBarConfigBean
import com.bratetia.module.model.config.BridgeShareConfigBean
import com.bratetia.module.model.config.HomePageConfigBean
import com.bratetia.module.model.config.LauncherConfigBean
import com.bratetia.module.network.DGJwtHelper
import com.bratetia.module.network.biz.BizCallback
import com.google.gson.Gson
import com.ixdario.fido.client.core.AppLog
import com.ixdario.fido.client.core.EnvironmentManager

/**
 * 应用配置服务: the environment (gateway addresses from the manifest, see ServerUrl) and the global
 * config that the gateway serves, kept in the key-value store between starts.
 */
@ServiceAnno(value = [IDGConfigService::class], autoInit = true)
class DGConfigServiceImpl : IDGConfigService {

    private val repository by lazy { AppConfigRepository() }
    private var moreMenuShow = true

    override var appEnvironmentConfig: AppEnvironmentConfigBean = defaultEnvironment()
        set(value) {
            field = value
            DGJwtHelper.updateJWTInfo(value)
        }

    override var appGlobalConfig: AppGlobalConfigBean = AppGlobalConfigBean()
        private set

    override val homePageConfig: HomePageConfigBean
        get() = appGlobalConfig.tabbarConfig ?: HomePageConfigBean()
    override val interceptConfigBean: BridgeInterceptConfigBean
        get() = appGlobalConfig.interceptList ?: BridgeInterceptConfigBean()
    override val bridgeShareConfigBean: BridgeShareConfigBean?
        get() = appGlobalConfig.shareConfig
    override val bridgeNavBarConfig: BridgeNavBarConfigBean?
        get() = appGlobalConfig.navbarConfig
    override val injectList: List<BridgeInjectConfigBean>
        get() = appGlobalConfig.injectList ?: emptyList()
    override val launcherConfigBean: LauncherConfigBean?
        get() = appGlobalConfig.landingPage
    override val launcherConfigList: List<LauncherConfigBean>
        get() = appGlobalConfig.landingPages ?: emptyList()

    override fun init(context: Context) {
        DGStorage.defaultKvStorage.getString(KEY_GLOBAL_CONFIG)?.takeIf { it.isNotEmpty() }?.let {
            try {
                appGlobalConfig = Gson().fromJson(it, AppGlobalConfigBean::class.java)
            } catch (e: Exception) {
                AppLog.logException(e, "------>缓存的应用配置无法解析")
            }
        }
    }

    override fun refresh() {
        refresh(null)
    }

    override fun refresh(@IDGConfigService.Type type: String?) {
        repository.fetchGlobalConfig(type, object : BizCallback<AppGlobalConfigBean>() {
            override fun onSuccess(config: AppGlobalConfigBean?) {
                config ?: return
                appGlobalConfig = config
                DGStorage.defaultKvStorage.putString(KEY_GLOBAL_CONFIG, Gson().toJson(config))
            }

            override fun onFailed(errCode: Int, errMsg: String?) {
                AppLog.logWarn("------>刷新应用配置失败 %d %s", errCode, errMsg)
            }
        })
    }

    override fun refreshConfig(configName: String?) {
        refresh(configName)
    }

    override fun isShowMoreMenu(pagePath: String): Boolean {
        return moreMenuShow && !bridgeShareConfigBean?.moreMenus.isNullOrEmpty()
    }

    override fun setMoreMenuShow(show: Boolean) {
        moreMenuShow = show
    }

    /**
     * 黑名单中的地址拦截；开启白名单时，不在白名单中的地址也拦截
     */
    override fun isInterceptUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        val config = interceptConfigBean
        if (config.isBlackListEnable && config.blacklist.any { url.contains(it) }) {
            return true
        }
        return config.isWhiteListEnable && config.whitelist.none { url.contains(it) }
    }

    override fun switchEnvironment(type: String?, pair: Pair<String, Any>): Boolean {
        if (!EnvironmentType.isValid(type)) {
            return false
        }
        EnvironmentManager.updateEnvironment(type)
        return true
    }

    companion object {
        private const val KEY_GLOBAL_CONFIG = "app_global_config"

        private fun defaultEnvironment(): AppEnvironmentConfigBean {
            val baseUrl = ServerUrl.get("DG_APP_BASE_URL", "https://default-domain.example/")
            return AppEnvironmentConfigBean(
                EnvironmentType.YSS,
                ServerUrl.get("DG_APP_KEY", ""),
                ServerUrl.get("DG_APP_SECRET", ""),
                baseUrl,
                EnvironmentType.YSS,
                baseUrl
            )
        }
    }
}
