/*
 * Service contract, auto-initialized, that supplies the YST app's configuration sections as typed
 * beans. It also answers per-URL and per-page questions from that configuration and lets callers
 * refresh it. A refresh can cover everything or a single section named by a Type string. The nav
 * bar, share and launcher sections are nullable, so callers must handle their absence. The
 * environment configuration is the only mutable one.
 */
package com.bratetia.module.base.service

import com.bratetia.library.router.support.AutoInitializer
import com.bratetia.module.model.config.AppEnvironmentConfigBean
import com.bratetia.module.model.config.AppGlobalConfigBean
import com.bratetia.module.model.config.BridgeInjectConfigBean
import com.bratetia.module.model.config.BridgeInterceptConfigBean
import com.bratetia.module.model.config.BridgeNavBarConfigBean
import com.bratetia.module.model.config.BridgeShareConfigBean
import com.bratetia.module.model.config.HomePageConfigBean
import com.bratetia.module.model.config.LauncherConfigBean

interface IDGConfigYSTService : AutoInitializer {
    /**
     * 应用全局配置
     */
    fun getAppGlobalConfig(): AppGlobalConfigBean

    /**
     * 应用环境配置
     */
    var appEnvironmentConfig: AppEnvironmentConfigBean

    /**
     * 获取注入列表配置
     */
    fun getInjectList(): List<BridgeInjectConfigBean>

    /**
     * 获取首页配置
     */
    fun getHomePageConfig(): HomePageConfigBean

    /**
     * 获取拦截配置
     */
    fun getInterceptConfigBean(): BridgeInterceptConfigBean

    /**
     * 获取导航栏配置
     */
    fun getBridgeNavBarConfig(): BridgeNavBarConfigBean?

    /**
     * url 是否拦截
     */
    fun isInterceptUrl(url: String?): Boolean

    /**
     * 是否显示更多按钮
     */
    fun isShowMoreMenu(pagePath: String): Boolean

    /**
     * Nullable, so share settings can be absent and callers must check.
     */
    val bridgeShareConfigBean: BridgeShareConfigBean?

    /**
     * 宿主启动配置
     */
    fun getLauncherConfigBean(): LauncherConfigBean?


    /**
     * 设置是否显示更多按钮
     */
    fun setMoreMenuShow(flag: Boolean)

    /**
     * 刷新
     */
    fun refresh()

    /**
     * Scoped refresh. The parameter is annotated with Type, whose only value shown here is AUTH.
     */
    fun refresh(@IDGConfigYSTService.Type type: String?)


    /**
     * RUNTIME retention keeps the annotation readable through reflection, unlike the
     * SOURCE-retained EnvironmentType.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type {
        companion object {
            var AUTH = "auth"
        }
    }
}
