package com.bratetia.module.base.constant

/**
 * Bundle Key定义
 */
object BundleKey {

    /**
     * 顶部[title]
     *
     * ```
     * *标识为可跨模块参数*
     * const val PAGE_TITLE = "page_title"
     * ```
     */
    @JvmField
    val PAGE_TITLE = "page_title"

    /**
     * 打开[url]
     *
     * ```
     * #标识为仅本模块参数#
     * const val OPEN_URL = "open_url"
     * ```
     */
    @JvmField
    val OPEN_URL = "open_url"

    /**
     * 目标打开[Fragment]
     *
     * ```
     * #标识为仅本模块参数#
     * const val TARGET_FRAGMENT = "target_fragment"
     * ```
     */
    @JvmField
    val TARGET_FRAGMENT = "target_fragment"

    /**
     * 以本地系统打开
     *
     * ```
     * #标识为仅本模块参数#
     * const val OPEN_BY_SYSTEM = "open_by_system"
     * ```
     */
    @JvmField
    val OPEN_BY_SYSTEM = "open_by_system"
    /**
     * 打开跳转首页页面
     *
     * ```
     * #标识为仅本模块参数#
     * const val JUMP_WITH_HOME_PAGE = "with_home_page"
     * ```
     */
    @JvmField
    val JUMP_WITH_HOME_PAGE = "with_home_page"

    /**
     * QR动作参数
     *
     * ```
     * #标识为仅本模块参数#
     * const val QR_CODE = "qr_code"
     * ```
     */
    @JvmField
    val QR_CODE = "qr_code"

    /**
     * 地图导航动作参数
     *
     * ```
     * #标识为仅本模块参数#
     * const val MAP_NAVIGATE_DATA = "map_navigate_data"
     * ```
     */
    @JvmField
    val MAP_NAVIGATE_DATA = "map_navigate_data"

    /**
     * 聊天主页的会话列表数据
     *
     * ```
     * #标识为仅本模块参数#
     * const val CHAT_WITH_CONV_LIST = "chat_with_conv_list"
     * ```
     */
    @JvmField
    val CHAT_WITH_CONV_LIST = "chat_with_conv_list"

    /**
     * Tab数据信息
     *
     * ```
     * #标识为仅本模块参数#
     * const val TAB_DATA = "tab_data"
     * ```
     */
    @JvmField
    val TAB_DATA = "tab_data"

    /**
     * Tab数据Tag
     *
     * ```
     * #标识为仅本模块参数#
     * const val TAB_TAG = "tab_tag"
     * ```
     */
    @JvmField
    val TAB_TAG = "tab_tag"

    /**
     * 聊天点入会话
     *
     * ```
     * #标识为仅本模块参数#
     * const val CHAT_SESSION_ID = "chat_session_id"
     * ```
     */
    @JvmField
    val CHAT_SESSION_ID = "chat_session_id"

    /**
     * 聊天点入会话类型
     *
     * ```
     * #标识为仅本模块参数#
     * const val CHAT_SESSION_TYPE = "chat_session_type"
     * ```
     */
    @JvmField
    val CHAT_SESSION_TYPE = "chat_session_type"

    /**
     * 聊天点入会话IM个性化设置信息
     *
     * ```
     * #标识为仅本模块参数#
     * const val CHAT_SESSION_CUSTOMIZATION = "chat_session_customization"
     * ```
     */
    @JvmField
    val CHAT_SESSION_CUSTOMIZATION = "chat_session_customization"

    /**
     * 聊天会话消息
     *
     * ```
     * #标识为仅本模块参数#
     * const val CHAT_SESSION_MESSAGE = "chat_session_message"
     * ```
     */
    @JvmField
    val CHAT_SESSION_MESSAGE = "chat_session_message"

    /**
     * 传递更新群成员数据
     *
     * ```
     * #标识为仅本模块参数#
     * const val CHAT_GROUP_MEMBER_LIST = "chat_group_member_list"
     * ```
     */
    @JvmField
    val CHAT_GROUP_MEMBER_LIST = "chat_group_member_list"

    /**
     * 环境信息Bundle
     *
     * ```
     * *标识为可跨模块参数*
     * const val APP_ENV_CONFIG = "app_env_config"
     * ```
     */
    @JvmField
    val APP_ENV_CONFIG = "app_env_config"

    /**
     * 会话未读数
     */
    @JvmField
    val CHAT_SESSION_UNREAD_COUNT = "chat_session_unread_count"

    /**
     * 唤起App时打开的链接
     *
     * ```
     * *标识为可跨模块参数*
     * const val WAKEUP_URI = "AppWakeupData"
     * ```
     */
    @JvmField
    val WAKEUP_URI = "AppWakeupData"

    /**
     * 页面错误提示[desc]
     *
     * ```
     * *标识为可跨模块参数*
     * const val DESC = "page_error_tip"
     * ```
     */
    @JvmField
    val DESC: String = "page_error_tip"

    /**
     * 消息页是否滚动到指定位置
     * const val CHAT_MESSAGE_ANCHOR
     */
    const val CHAT_MESSAGE_ANCHOR: String = "chat_message_anchor"

    /**
     * 跳转多选页面
     * const val CHAT_MULTIPLE_CHOICE
     */
    const val CHAT_MULTIPLE_CHOICE = "chat_multiple_choice"

    /**
     * 会话搜索框输入内容
     */
    const val CHAT_SEARCH_HINT = "chat_search_hint"

    /**
     * 跳转搜索记录页面所传群聊类型
     */
    const val CHAT_SEARCH_GROUP_TYPE = "chat_search_type"

    /**
     * 跳转联系人资料的show_contact_page
     */
    const val CHAT_CONTACT_SHOW_CONTROL = "chat_contact_show_control"

    /**
     * 跳转联系人资料的账号id
     */
    const val CHAT_ACCOUNT_ID = "chat_account_id"

    /**
     * 页面方向
     */
    const val PAGE_ORIENTATION = "page_orientation"

    /**
     * 页面所支持的转向
     */
    const val PAGE_SUPPORTED_ORIENTATION = "page_supported_orientation"

    /**
     * 播放器参数
     */
    const val PLAYER_PARAMS = "player_params"

    /**
     * 短视频列表
     */
    const val VIDEO_FEED_LIST_PARAM = "video_feed_list_param"

    /**
     * 跳转app时所携带关键词
     */
    const val KEYWORD = "keyword"

    /**
     * 懒加载bridge视图
     */
    const val BRIDGE_PAGE_LAZY_LOAD = "bridge_page_lazy_load"

    /**
     * Bridge页面信息
     */
    const val BRIDGE_PAGE_INFO = "bridge_page_info"

}
