package com.bratetia.module.base.constant

/**
 * MetaData Key定义
 */
object MetaDataKey {

    /**
     * JsBridgeApiVersion
     *
     * ```
     * const val BRIDGE_API_VERSION = "BRIDGE_API_VERSION"
     * ```
     */
    @JvmField
    val BRIDGE_API_VERSION = "BRIDGE_API_VERSION"

    /**
     * JsBridgeUserAgentTag
     *
     * ```
     * const val BRIDGE_USER_AGENT_TAG = "BRIDGE_USER_AGENT_TAG"
     * ```
     */
    @JvmField
    val BRIDGE_USER_AGENT_TAG = "BRIDGE_USER_AGENT_TAG"

    /**
     * JsBridgeWebKit内核选择
     *
     * ```
     * const val BRIDGE_WEB_KIT_TYPE = "BRIDGE_WEB_KIT_TYPE"
     * ```
     */
    @JvmField
    val BRIDGE_WEB_KIT_TYPE = "BRIDGE_WEB_KIT_TYPE"

    /**
     * App Scheme
     * ```
     * const val DG_APP_SCHEME = "DG_APP_SCHEME"
     * ```
     */
    @JvmField
    val DG_APP_SCHEME = "DG_APP_SCHEME"

}
