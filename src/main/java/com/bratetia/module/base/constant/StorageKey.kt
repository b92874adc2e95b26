/*
 * Collects the string keys under which values are saved to and read from local storage, plus, in
 * Name, the names of the storage files. The keys are @JvmField vals, so Java sees them as static
 * fields read at runtime, while the Name entries are compile-time constants inlined into callers.
 * Some key values differ from the name given in their doc comment; APP_USE_X5_WEBKIT, for example,
 * carries a "dev_" prefix, and lookups depend on the value. Several keys come in pairs with a _YST
 * twin, whose different string keeps both values stored side by side.
 */
package com.bratetia.module.base.constant

/**
 * 本地存储Key定义
 */
object StorageKey {

    /**
     * 微件刷新时间
     */
    @JvmField
    val WIDGET_REFRESH_TIME = "widget_refresh_time"

    /**
     * app_use_x5_webkit
     *
     * Boolean：当前App是否使用腾讯X5浏览器内核
     *
     * true | false
     * ```
     * const val APP_USE_X5_WEBKIT = "dev_app_use_x5_webkit"
     * ```
     */
    @JvmField
    val APP_USE_X5_WEBKIT = "dev_app_use_x5_webkit"

    /**
     * app_current_environment
     *
     * Number：App当前环境
     * ```
     * const val APP_CURRENT_ENVIRONMENT = "dev_app_current_environment"
     * ```
     */
    @JvmField
    val APP_CURRENT_ENVIRONMENT = "dev_app_current_environment"

    /**
     * Differs from APP_CURRENT_ENVIRONMENT only by its "_yst" suffix, so writing one of the two
     * entries never overwrites the other.
     */
    @JvmField
    val APP_CURRENT_ENVIRONMENT_YST = "dev_app_current_environment_yst"

    /**
     * app_global_config
     *
     * Object：App本地配置信息
     *
     * ```
     * const val APP_GLOBAL_CONFIG = "app_global_config"
     * ```
     */
    @JvmField
    val APP_GLOBAL_CONFIG = "app_global_config"

    /**
     * Pairs with APP_GLOBAL_CONFIG in the same way, so reading one key never returns the other's
     * value.
     */
    @JvmField
    val APP_GLOBAL_CONFIG_YST = "app_global_config_yst"

    /**
     * launcher_config
     *
     * Object：App本地配置信息
     *
     * ```
     * const val LAUNCHER_CONFIG = "launcher_config"
     * ```
     */
    @JvmField
    val LAUNCHER_CONFIG = "launcher_config"

    /**
     * home_page_config
     *
     * Object：App首页配置信息
     *
     * ```
     * const val HOME_PAGE_CONFIG = "home_page_config"
     * ```
     */
    @JvmField
    val HOME_PAGE_CONFIG = "home_page_config"

    /**
     * Boolean: 登录状态
     */
    @JvmField
    val BRIDGE_AUTH_STATE: String = "bridge_auth_state"

    /**
     * String: 登录[uid]
     */
    @JvmField
    val BRIDGE_AUTH_UID: String = "bridge_auth_uid"

    /**
     * String: yss微件Api
     */
    @JvmField
    val BRIDGE_YSS_WIDGET_API: String = "yss_widget_api"

    /**
     * String: yss微件Config
     */
    @JvmField
    val BRIDGE_YSS_WIDGET_CONFIG: String = "yss_widget_config"


    /**
     * String: yssm微件Api
     */
    @JvmField
    val BRIDGE_YSS_YSSM_WIDGET_API: String = "yss_yssm_widget_api"

    /**
     * String: yssm微件Config
     */
    @JvmField
    val BRIDGE_YSS_YSSM_WIDGET_CONFIG: String = "yss_yssm_widget_config"


    /**
     * String: ykm微件Api
     */
    @JvmField
    val BRIDGE_YSS_YKM_WIDGET_API: String = "yss_ykm_widget_api"

    /**
     * String: ykm微件Config
     */
    @JvmField
    val BRIDGE_YKM_WIDGET_CONFIG: String = "yss_ykm_widget_config"


    /**
     * dgoaim配置数据
     */
    @JvmField
    val XIN_CHUANG_DGOAIM: String = "xin_chuang_dgoaim"

    /**
     * Twin of XIN_CHUANG_DGOAIM, kept under its own string so both entries can exist together.
     */
    @JvmField
    val XIN_CHUANG_DGOAIM_YST: String = "xin_chuang_dgoaim_yst"

    /**
     * 本地是否开启风险预警
     */
    @JvmField
    val CHAT_IM_ENABLE_LOCAL_ANTI: String = "chat_im_enable_local_anti"

    /**
     * 本地是否开启风险预警检测结果
     */
    @JvmField
    val CHAT_IM_ENABLE_LOCAL_ANTI_TIPS: String = "chat_im_enable_local_anti_tips"

    /**
     * 配置im标题
     */
    @JvmField
    val CHAT_IM_TITLE: String = "chat_im_title"

    /**
     * im通讯录url
     */
    @JvmField
    val CHAT_IM_CONTACTS_PAGE_URL: String = "chat_im_contacts_page_url"

    /**
     * im设置页面url
     */
    @JvmField
    val CHAT_IM_SETTING_PAGE_URL: String = "chat_im_setting_page_url"

    /**
     * im系统消息url
     */
    @JvmField
    val CHAT_IM_SYS_MSG_API_URL = "chat_im_sys_msg_api_url"

    /**
     * im登录信息
     */
    @JvmField
    val CHAT_IM_LOGIN_INFO = "chat_im_login_info"

    /**
     * 本地存储文件名
     */
    object Name {

        /**
         * These are file names rather than keys, and because they are const, a changed value
         * reaches callers only after those callers are recompiled.
         */
        const val DG_IM_USER_DATA = "dg_im_user_data"
        /**
         * The value ends in "_file" though the constant name does not, and any file using this
         * entry is named by the value.
         */
        const val DG_SHARE_DATA = "dg_share_data_file"

    }

}
