package com.bratetia.module.config.yst

import android.content.Context
import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.library.storage.DGStorage
import com.bratetia.module.base.domain.ServerUrl
import com.bratetia.module.base.service.EnvironmentType
import com.bratetia.module.base.service.IDGConfigYSTService
import com.bratetia.module.model.config.AppEnvironmentConfigBean
import com.bratetia.module.model.config.AppGlobalConfigBean
import com.bratetia.module.model.config.BridgeInjectConfigBean
import com.bratetia.module.model.config.BridgeInterceptConfigBean
import com.bratetia.module.model.config.BridgeNavBarConfigBean
import com.bratetia.module.model.config.BridgeShareConfigBean
import com.bratetia.module.model.config.HomePageConfigBean
import com.bratetia.module.model.config.LauncherConfigBean
import com.bratetia.module.network.DGRetrofitClientExt
import com.bratetia.module.network.biz.BizCallback
import com.google.gson.Gson
import com.ixdario.fido.client.core.AppConfigApi
import com.ixdario.fido.client.core.AppLog

/**
 * 信创(法人)应用配置服务: as DGConfigServiceImpl, for the yst gateway (ServerUrl keys DG_YST_*).
 */
@ServiceAnno(value = [IDGConfigYSTService::class], autoInit = true)
class DGConfigYSTServiceImpl : IDGConfigYSTService {

    private var moreMenuShow = true
    private var appGlobalConfig = AppGlobalConfigBean()

    override var appEnvironmentConfig: AppEnvironmentConfigBean = ServerUrl.get(
        "DG_YST_APP_BASE_URL", "https://main-service.example/"
    ).let {
        AppEnvironmentConfigBean(
            EnvironmentType.YST,
            ServerUrl.get("DG_YST_APP_KEY", ""),
            ServerUrl.get("DG_YST_APP_SECRET", ""),
            it,
            EnvironmentType.YST,
            it
        )
    }

    override val bridgeShareConfigBean: BridgeShareConfigBean?
        get() = appGlobalConfig.shareConfig

    override fun init(context: Context) {
        DGStorage.defaultKvStorage.getString(KEY_GLOBAL_CONFIG)?.takeIf { it.isNotEmpty() }?.let {
            try {
                appGlobalConfig = Gson().fromJson(it, AppGlobalConfigBean::class.java)
            } catch (e: Exception) {
                AppLog.logException(e, "------>缓存的应用配置(法人)无法解析")
            }
        }
    }

    override fun getAppGlobalConfig(): AppGlobalConfigBean = appGlobalConfig

    override fun getInjectList(): List<BridgeInjectConfigBean> = appGlobalConfig.injectList ?: emptyList()

    override fun getHomePageConfig(): HomePageConfigBean = appGlobalConfig.tabbarConfig ?: HomePageConfigBean()

    override fun getInterceptConfigBean(): BridgeInterceptConfigBean =
        appGlobalConfig.interceptList ?: BridgeInterceptConfigBean()

    override fun getBridgeNavBarConfig(): BridgeNavBarConfigBean? = appGlobalConfig.navbarConfig

    override fun isInterceptUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        val config = getInterceptConfigBean()
        if (config.isBlackListEnable && config.blacklist.any { url.contains(it) }) {
            return true
        }
        return config.isWhiteListEnable && config.whitelist.none { url.contains(it) }
    }

    override fun isShowMoreMenu(pagePath: String): Boolean =
        moreMenuShow && !bridgeShareConfigBean?.moreMenus.isNullOrEmpty()

    override fun getLauncherConfigBean(): LauncherConfigBean? = appGlobalConfig.landingPage

    override fun setMoreMenuShow(flag: Boolean) {
        moreMenuShow = flag
    }

    override fun refresh() {
        refresh(null)
    }

    override fun refresh(@IDGConfigYSTService.Type type: String?) {
        val api = DGRetrofitClientExt.ystAppRetrofit().create(AppConfigApi::class.java)
        val call = if (type.isNullOrEmpty()) api.getGlobalConfig() else api.getGlobalConfigByType(type)
        call.enqueue(object : BizCallback<AppGlobalConfigBean>() {
            override fun onSuccess(config: AppGlobalConfigBean?) {
                config ?: return
                appGlobalConfig = config
                DGStorage.defaultKvStorage.putString(KEY_GLOBAL_CONFIG, Gson().toJson(config))
            }

            override fun onFailed(errCode: Int, errMsg: String?) {
                AppLog.logWarn("------>刷新应用配置(法人)失败 %d %s", errCode, errMsg)
            }
        })
    }

    private companion object {
        const val KEY_GLOBAL_CONFIG = "app_global_config_yst"
    }
}
