/*
 * Holds the string constants the bridge module shares: the error page asset path, the names of
 * page, navigation bar, file and device events, and action names, plus a user agent tag read from
 * app metadata.
 */
package com.bratetia.module.bridge

import com.ixdario.fido.client.core.AppMetaDataUtils

object BridgeConstant {
    /**
     * Read from metadata on first access, then cached; getUserAgentTag returns this same value.
     */
    val provider: String by lazy {
        AppMetaDataUtils.getAppMetaData("BRIDGE_USER_AGENT_TAG")
    }

    fun getUserAgentTag(): String = provider

    const val ERROR_PAGE_URL = "file:///android_asset/bratetia/html/dg_yss_error.html"

    const val PAGE_PAUSE_EVENT = "onPagePause"

    const val PAGE_RESUME_EVENT = "onPageResume"

    const val NAV_BAR_LEFT_CLICK_EVENT = "onNavBarLeftItemClick"

    const val NAV_BAR_RIGHT_CLICK_EVENT = "onNavBarRightItemClick"

    const val FILE_PROGRESS_EVENT = "onFileProgress"

    const val DEVICE_SHAKE_EVENT = "onDeviceShake"

    const val SHOW_TOOLBAR_MENU = "showToolbarMenu"

    const val TOOLBAR_MENU_EVENT = "onToolbarMenu"


    const val REQUEST_AUTH = "requestAuth"

    const val LOGIN = "login"

    const val NAVIGATE_TO_MINI_PROGRAM = "navigateToMiniProgram"
}
