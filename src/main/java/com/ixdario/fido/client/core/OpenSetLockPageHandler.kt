/*
 * Handles the "setLockPage" bridge call. The url must be non-empty and match the domain whitelist.
 * Optional JSON keys then fill a page-appearance bean, which is wrapped together with the url and
 * stored under one fixed key in the default key-value storage. The callback gets either a single
 * failure or a success only after storing.
 */
package com.ixdario.fido.client.core

import android.graphics.Color
import com.bratetia.library.storage.DGStorage
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.bridge.DGBridgeCode
import com.bratetia.module.model.bridge.BridgePageInfoBean
import com.bratetia.module.model.bridge.BridgePageInfoLockPageBean
import org.json.JSONObject

/**
 * 公共锁定页面 只能设置一个
 */
class OpenSetLockPageHandler : AbstractBridgeFunction<JSONObject>() {
    /**
     * Patterns checked by BridgeHelper.matchesAnyRule against the requested url.
     */
    companion object {
        /**
         * 锁定页面的白名单
         */
        val DOMAIN_WHITELIST = listOf(
            "static.service-portal.example/*",
            "app-dev.vendor.example/*",
            "app.service-portal.example/app/*",
            "web-dev.vendor.example/*",
            "web-stage-test.vendor.example/*",
        )
    }

    override val bridgeName: String
        get() = "setLockPage"

    override fun handle(source: BridgeSource, param: JSONObject, callback: BridgeCallback) {
        super.handle(source, param, callback)
        val url: String = param.optString("url", "")
        // optString with a "" default also treats a missing key as empty, so the call fails before
        // anything is stored.
        if (url.isEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "url不可为空")
            return
        }
        // A url outside the whitelist fails with INVALID_PARAMETER_TYPE, and whatever lock page
        // was stored before stays in place.
        if (!BridgeHelper.matchesAnyRule(DOMAIN_WHITELIST, url)) {
            callback.onFail(DGBridgeCode.INVALID_PARAMETER_TYPE.errCode, "url无权限被设置为锁定")
            return
        }
        // Each key is applied only when present, so absent keys keep the bean's defaults. Later
        // keys overwrite fields set by earlier ones.
        val bridgePageInfoBean = BridgePageInfoBean()
        // One front colour sets the status-bar tint, the nav-bar tint and the title colour, with
        // black passed as the getColor fallback.
        if (param.has("frontColor")) {
            val color: Int = DGResource.getColor(
                param.optString("frontColor"),
                Color.BLACK
            )
            bridgePageInfoBean.statusBarTintColor = color
            bridgePageInfoBean.navBarTintColor = color
            bridgePageInfoBean.titleTextColor = color
        }
        // Sets both backgrounds; a later statusColor replaces the status-bar part. For example,
        // backgroundColor A with statusColor B gives nav bar A and status bar B.
        if (param.has("backgroundColor")) {
            val color: Int = DGResource.getColor(param.optString("backgroundColor"))
            bridgePageInfoBean.navBarBgColor = color
            bridgePageInfoBean.statusBarBgColor = color
        }
        if (param.has("fullScreen")) {
            bridgePageInfoBean.isFullScreen = param.optBoolean("fullScreen")
        }
        if (param.has("statusColor")) {
            bridgePageInfoBean.statusBarBgColor =
                DGResource.getColor(param.optString("statusColor"))
        }
        // Although named a style, the value is parsed as a colour and replaces the status-bar tint
        // that frontColor may have set.
        if (param.has("statusBarStyle")) {
            val color: Int = DGResource.getColor(
                param.optString("statusBarStyle"),
                Color.BLACK
            )
            bridgePageInfoBean.statusBarTintColor = color
        }
        // The hidden flags are inverted into show flags. For example, statusHidden true sets
        // isShowStatusBar to false.
        if (param.has("statusHidden")) {
            bridgePageInfoBean.isShowStatusBar = (!param.optBoolean("statusHidden"))
        }
        if (param.has("navBarHidden")) {
            bridgePageInfoBean.isNavBarHidden = param.optBoolean("navBarHidden")
        }
        if (param.has("navBarBackBtnHidden")) {
            bridgePageInfoBean.isShowBack = (!param.optBoolean("navBarBackBtnHidden"))
        }
        if (param.has("navBarBackBtnTitle")) {
            bridgePageInfoBean.backBtnTitle = param.optString("navBarBackBtnTitle")
        }
        if (param.has("navBarCloseBtnHidden")) {
            bridgePageInfoBean.isShowClose = (!param.optBoolean("navBarCloseBtnHidden"))
        }
        if (param.has("navBarMoreBtnHidden")) {
            bridgePageInfoBean.isShowMore = (!param.optBoolean("navBarMoreBtnHidden"))
        }
        if (param.has("navBarTitle")) {
            bridgePageInfoBean.titleText = param.optString("navBarTitle")
        }
        // Overrides the title colour taken from frontColor. Likewise, navBarButtonColor below
        // overrides the nav-bar tint.
        if (param.has("navBarTitleColor")) {
            bridgePageInfoBean.titleTextColor =
                DGResource.getColor(param.optString("navBarTitleColor"))
        }
        // optInt yields 0 when the value cannot be read as a number.
        if (param.has("navBarTitleFontSize")) {
            bridgePageInfoBean.titleTextSize = param.optInt("navBarTitleFontSize")
        }
        if (param.has("navBarButtonColor")) {
            bridgePageInfoBean.navBarTintColor =
                DGResource.getColor(param.optString("navBarButtonColor"))
        }
        if (param.has("navBarButtonFontSize")) {
            bridgePageInfoBean.navBarBtnTextSize = param.optInt("navBarButtonFontSize")
        }
        if (param.has("customItemSpacing")) {
            bridgePageInfoBean.customItemSpacing = param.optInt("customItemSpacing")
        }
        if (param.has("closeItemSpacing")) {
            bridgePageInfoBean.closeItemSpacing = param.optInt("closeItemSpacing")
        }
        if (param.has("navBarBackBtnTitle")) {
            bridgePageInfoBean.backBtnTitle = param.optString("navBarBackBtnTitle")
        }
        if (param.has("allowSideslipBackforward")) {
            // Because has() already passed, the true fallback applies only when the value is not a
            // boolean.
            bridgePageInfoBean.isAllowBackPressed = param.optBoolean("allowSideslipBackforward", true)
        }
        val bridgePageInfoLockPageBean = BridgePageInfoLockPageBean()
        bridgePageInfoLockPageBean.url = url
        bridgePageInfoLockPageBean.bridgePageInfoBean = bridgePageInfoBean
        // One fixed key means only a single lock page is kept, and every successful call replaces
        // the previous one.
        DGStorage.defaultKvStorage.putParcelable("dg_lock_page", bridgePageInfoLockPageBean)
        callback.onSuccess()
    }
}
