/*
 * Declares the config service contract, which auto-initializes and exposes the environment,
 * global, home page, bridge and launcher config beans along with ways to refresh them.
 * appEnvironmentConfig is the only bean callers can reassign; the others are read-only here, and
 * switchEnvironment reports whether a switch took effect.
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

/**
 * Description：config service
 */
interface IDGConfigService : AutoInitializer {
    /**
     * 应用环境配置实体
     */
    var appEnvironmentConfig: AppEnvironmentConfigBean
    val appGlobalConfig: AppGlobalConfigBean
    val homePageConfig: HomePageConfigBean
    val interceptConfigBean: BridgeInterceptConfigBean
    /**
     * Nullable, unlike the intercept config above, so callers must handle it being absent.
     */
    val bridgeShareConfigBean: BridgeShareConfigBean?
    val bridgeNavBarConfig: BridgeNavBarConfigBean?
    val injectList: List<BridgeInjectConfigBean>

    /**
     * 刷新应用相关配置
     */
    fun refresh()
    /**
     * 刷新指定类型的配置，类型见 IDGConfigService.Type
     */
    fun refresh(@Type type: String?)
    /**
     * 按配置名刷新配置
     */
    fun refreshConfig(configName: String?)
    val launcherConfigBean: LauncherConfigBean?
    /**
     * 获取launcher配置列表
     */
    val launcherConfigList: List<LauncherConfigBean>
    fun isShowMoreMenu(pagePath: String): Boolean
    fun setMoreMenuShow(show: Boolean)
    fun isInterceptUrl(url: String?): Boolean

    /**
     * 切换应用环境配置
     *
     * @return 是否切换成功
     */
    fun switchEnvironment(type: String?, pair: Pair<String, Any>): Boolean
    /**
     * RUNTIME retention keeps this annotation readable through reflection.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type {
        companion object {
            /**
             * AUTH is a var, and refresh takes a plain nullable String, so nothing at compile time
             * limits callers to these values.
             */
            var AUTH: String = "auth"
        }
    }
}
