package com.bratetia.module.base.constant

/**
 * Event Key定义
 */
object EventKey {

    /**
     * 播放器数据变化
     * ```
     * *标识为可跨模块参数*
     * const val PLAYER_DATA_CHANGE = "player_data_change"
     * ```
     */
    @JvmField
    val PLAYER_DATA_CHANGE = "player_data_change"

    /**
     * 播放器退出
     *
     * ```
     * *标识为可跨模块参数*
     * const val PLAYER_EXIT = "player_exit"
     * ```
     */
    @JvmField
    val PLAYER_EXIT = "player_exit"

    /**
     * 首页浮动微件
     */
    const val BRIDGE_HOME_BUBBLE = "bridge_home_bubble"

    /**
     * 首页配置
     */
    const val BRIDGE_HOME_PAGE_CONFIG = "bridge_home_page_config"

    /**
     * 首页刷新配置
     */
    const val BRIDGE_HOME_REFRESH_CONFIG = "bridge_home_refresh_config"

    /**
     * 首页配置数据
     */
    const val BRIDGE_HOME_PAGE_CONFIG_DATA = "bridge_home_page_config_data"

    /**
     * 首页配置（yst）
     */
    const val BRIDGE_HOME_PAGE_CONFIG_YST = "bridge_home_page_config_yst"

    /**
     * 首页切换tab
     */
    const val BRIDGE_HOME_SWITCH_TAB = "bridge_home_switch_tab"

    /**
     * 首页推送配置
     */
    const val BRIDGE_HOME_PUSH_CONFIG = "bridge_home_push_config"

    /**
     * 认证登录成功
     */
    const val BRIDGE_AUTH_LOGIN = "bridge_auth_login"

    /**
     * 认证登录注销
     */
    const val BRIDGE_AUTH_LOGOUT = "bridge_auth_logout"

    /**
     * JsBridge环境数据修改通知
     */
    const val BRIDGE_APP_SHARED_DATA_CHANGE = "bridge_app_shared_data_change"
}
