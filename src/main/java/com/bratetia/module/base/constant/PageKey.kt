/*
 * Groups page keys by module. The nested Module object lists module name strings. Each other
 * nested object holds one module's page names as compile-time constants and reports its module
 * through the IModuleName property, so a caller holding such an object can read both a page
 * constant and the module string it belongs to. Page constants are inlined into callers when
 * compiled, so a changed value takes effect only once those callers are rebuilt.
 */
package com.bratetia.module.base.constant

/**
 * 页面Key定义
 */
object PageKey {

    /**
     * 所有模块名称
     */
    object Module {
        /**
         * Callers compare these values, not the constant names, and several values differ from
         * their names: PUSH_JG is "jpush" and HOO_FOO is "gmca".
         */
        const val BRIDGE = "bridge"
        const val BRIDGE_X5 = "bridge-x5"
        const val CHAT = "chat"
        const val AUTH = "auth"
        const val MAP = "map"
        const val VIDEO_FEED = "videofeed"
        const val PUSH_JG = "jpush"
        const val HW_LINK = "hwlink"
        const val HOO_FOO = "gmca"
        const val XY_LINK = "xylink"
        const val XLOG = "xlog"
        const val LICENCE = "licence"
        const val BELRERIX = "belrerix"
        const val SHORTCUT = "shortcut"
        const val MEETING_YSH = "meeting-ysh"
        const val SPEECH = "speech"
        const val PLAYER = "player"
        const val PAY = "pay"
        const val LOCATION = "location"
        const val WIDGET = "widget"
        const val DIGITAL_ZONE = "auth-digital-zone"

    }

    /**
     * Lets code treat each per-module page object alike and ask which module it belongs to.
     */
    interface IModuleName {

        /**
         * Implementers here compute it in a getter rather than store it, and return the same fixed
         * string on every read.
         */
        val module: String

    }

    /**
     * Chat
     */
    object Chat : IModuleName {

        /**
         * The page strings carry no module name of their own; the module is available only through
         * the module property below.
         */
        const val FRAGMENT_RECENT_SESSION_LIST = "fragment_recent_session_list"

        const val ACTIVITY_CHAT_MAIN = "activity_chat_main"

        const val ACTIVITY_CHAT_SESSION = "activity_chat_session"

        const val ACTIVITY_CONTACT_INFO = "activity_contact_info"

        const val ACTIVITY_GROUP_INFO = "activity_group_info"

        const val ACTIVITY_AIT_GROUP_MEMBER_LIST = "activity_ait_group_member_list"

        const val ACTIVITY_GROUP_MEMBER_LIST = "activity_group_member_list"

        const val ACTIVITY_RECENT_GROUP_SESSION = "activity_recent_group_session"

        const val ACTIVITY_SEARCH_RESULT = "activity_search_result"

        const val ACTIVITY_SEARCH_RESULT_MORE = "activity_search_result_more"

        const val ACTIVITY_MESSAGE_CENTER = "activity_message_center"

        const val ACTIVITY_SEARCH_RECORD = "activity_search_record"

        /**
         * Reads the shared Module entry, so changing the chat string in Module changes what this
         * returns too.
         */
        override val module: String get() {
            return PageKey.Module.CHAT
        }

    }

    /**
     * Bridge
     */
    object Bridge : IModuleName {

        const val ACTIVITY_BRIDGE = "activity_bridge"

        /**
         * The value is "activity_bridge_main", not "activity_bridge_home", so matching must use
         * the value rather than the constant's name.
         */
        const val ACTIVITY_BRIDGE_HOME = "activity_bridge_main"

        const val FRAGMENT_WEB_VIEW = "fragment_web_view"

        const val FRAGMENT_DEF_WEB_VIEW = "fragment_def_web_view"

        override val module: String get() {
            return PageKey.Module.BRIDGE
        }

    }

    /**
     * BridgeX5
     */
    object BridgeX5 : IModuleName {

        const val FRAGMENT_X5_WEB_VIEW = "fragment_x5_web_view"

        override val module: String get() {
            return PageKey.Module.BRIDGE_X5
        }
    }

    /**
     * Maps to Module.VIDEO_FEED, whose value "videofeed" has no underscore, unlike the constant
     * name.
     */
    object VideoFeed : IModuleName {

        const val ACTIVITY_VIDEO_FEED_LIST = "activity_video_feed_list"

        override val module: String get() {
            return PageKey.Module.VIDEO_FEED
        }
    }

    /**
     * 本地地图
     */
    object Map : IModuleName {

        const val ACTIVITY_MAP_TX = "activity_map_tx"

        override val module: String get() {
            return PageKey.Module.MAP
        }
    }

    /**
     * HwLink
     */
    object HWLink : IModuleName {

        const val ACTIVITY_MEETING = "activity_meeting"

        override val module: String get() {
            // Written without the PageKey prefix, but inside PageKey, Module resolves to the same
            // nested object the other getters use.
            return Module.HW_LINK
        }
    }

    /**
     * DoKit
     */
    object Dokit : IModuleName {

        const val ACTIVITY_DOKIT = "activity_dokit"

        const val FRAGMENT_CONFIG_KIT = "fragment_config_kit"
        const val FRAGMENT_DEVELOPER_KIT = "fragment_developer_kit"
        const val FRAGMENT_COOKIE_KIT = "fragment_cookie_kit"
        const val FRAGMENT_IM_KIT = "fragment_im_kit"
        const val FRAGMENT_QR_CODE = "fragment_qr_code"
        const val FRAGMENT_FUNCTION_KIT = "fragment_function_kit"
        const val FRAGMENT_JACKY_KIT = "fragment_jacky_kit"
        const val FRAGMENT_TESTER_KIT = "fragment_tester_kit"
        const val FRAGMENT_PAGE_URL_KIT = "fragment_page_url_kit"
        const val FRAGMENT_BELRERIX_KIT = "fragment_belrerix_kit"
        const val FRAGMENT_ENV_KIT = "fragment_env_kit"
        const val FRAGMENT_DESIGNER_KIT = "fragment_designer_kit"
        const val FRAGMENT_CONTROL_KIT = "fragment_control_kit"
        const val FRAGMENT_CONFIG_ADD = "fragment_config_add"

        /**
         * Returns a literal rather than a Module entry, and no constant in Module holds "dokit",
         * so this value can be changed only here.
         */
        override val module: String get() {
            return "dokit"
        }
    }

    object Player : IModuleName {

        const val ACTIVITY_LIVE_RTSP_PLAYER = "activity_live_rtsp_player"

        /**
         * Holds the same text as Module.PLAYER, so the two compare equal, but it is a separate
         * field: changing one leaves the other as it was.
         */
        private val playerModule: String = "player"

        /**
         * Returns the private field above, not Module.PLAYER.
         */
        override val module: String get() {
            return playerModule
        }
    }

}
