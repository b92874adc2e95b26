/*
 * Bridge function that applies navigation-bar and status-bar settings from a JSON parameter to the
 * page info of a web page host, then asks the page config to refresh. Each recognised key is
 * handled in turn, and only keys present in the parameter change anything, so later keys overwrite
 * fields set by earlier ones. Sources that aren't web page hosts get a failure result and nothing
 * is changed.
 */
package com.ixdario.fido.client.core

import android.graphics.Color
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.bridge.DGBridgeCode
import org.json.JSONObject

class NavbarAttributesHandler : BridgeFunction<JSONObject> {
    override fun getId(): String {
        return "setNavbarAttributes"
    }

    override fun createResult(source: BridgeSource, param: JSONObject): BridgeResult {
        if (source is WebPageHost) {
            val pageConfig = source.pageConfig()
            val pageInfoBean = pageConfig.pageInfoBean
            // frontColor sets the status-bar tint, the nav-bar tint and the title color together;
            // statusBarStyle, navBarTitleColor and navBarButtonColor are handled later and each
            // overrides its own part.
            if (param.has("frontColor")) {
                val fontColor = DGResource.getColor(param.optString("frontColor"), Color.BLACK)
                pageInfoBean.statusBarTintColor = fontColor
                pageInfoBean.navBarTintColor = fontColor
                pageInfoBean.titleTextColor = fontColor
            }
            // backgroundColor colors both bars, but statusColor is applied afterwards, so
            // {"backgroundColor": A, "statusColor": B} leaves the nav bar A and the status bar B.
            if (param.has("backgroundColor")) {
                val backgroundColor = DGResource.getColor(param.optString("backgroundColor"))
                pageInfoBean.navBarBgColor = backgroundColor
                pageInfoBean.statusBarBgColor = backgroundColor
            }
            if (param.has("fullScreen")) {
                pageInfoBean.isFullScreen = param.optBoolean("fullScreen")
            }
            if (param.has("statusColor")) {
                pageInfoBean.statusBarBgColor = DGResource.getColor(param.optString("statusColor"))
            }
            if (param.has("statusBarStyle")) {
                pageInfoBean.statusBarTintColor =
                    DGResource.getColor(param.optString("statusBarStyle"), Color.BLACK)
            }
            // The hidden flags are negated into show setters, so statusHidden true calls
            // setShowStatusBar(false); navBarHidden is the one flag passed through unnegated.
            if (param.has("statusHidden")) {
                pageInfoBean.setShowStatusBar(!param.optBoolean("statusHidden"))
            }
            if (param.has("navBarHidden")) {
                pageInfoBean.setNavBarHidden(param.optBoolean("navBarHidden"))
            }
            if (param.has("navBarBackBtnHidden")) {
                pageInfoBean.setShowBack(!param.optBoolean("navBarBackBtnHidden"))
            }

            if (param.has("navBarBackBtnTitle")) {
                pageInfoBean.setBackBtnTitle(param.optString("navBarBackBtnTitle"))
            }
            if (param.has("navBarCloseBtnHidden")) {
                pageInfoBean.setShowClose(!param.optBoolean("navBarCloseBtnHidden"))
            }
            if (param.has("navBarMoreBtnHidden")) {
                pageInfoBean.setShowMore(!param.optBoolean("navBarMoreBtnHidden"))
            }

            if (param.has("navBarTitle")) {
                pageInfoBean.setTitleText(param.optString("navBarTitle"))
            }

            if (param.has("navBarTitleColor")) {
                pageInfoBean.setTitleTextColor(DGResource.getColor(param.optString("navBarTitleColor")))
            }

            // Sizes and spacings use optInt, which yields 0 for a value that can't be read as a
            // number.
            if (param.has("navBarTitleFontSize")) {
                pageInfoBean.setTitleTextSize(param.optInt("navBarTitleFontSize"))
            }
            if (param.has("navBarButtonColor")) {
                pageInfoBean.setNavBarTintColor(DGResource.getColor(param.optString("navBarButtonColor")))
            }

            if (param.has("navBarButtonFontSize")) {
                pageInfoBean.setNavBarBtnTextSize(param.optInt("navBarButtonFontSize"))
            }

            if (param.has("customItemSpacing")) {
                pageInfoBean.setCustomItemSpacing(param.optInt("customItemSpacing"))
            }

            if (param.has("closeItemSpacing")) {
                pageInfoBean.setCloseItemSpacing(param.optInt("closeItemSpacing"))
            }

            if (param.has("navBarBackBtnTitle")) {
                pageInfoBean.setBackBtnTitle(param.optString("navBarBackBtnTitle"))
            }

            // has() is already true here, so the true fallback applies only when the value isn't a
            // boolean or a boolean string.
            if (param.has("allowSideslipBackforward")) {
                pageInfoBean.setAllowBackPressed(param.optBoolean("allowSideslipBackforward", true))
            }

            // A single refresh follows all the updates, and it runs even when no recognised key
            // was present.
            pageConfig.notifyRefresh(source)
        } else {
            return BridgeResult.fail(DGBridgeCode.INNER_ERROR.errCode, "source need impl IBridgePageModel")
        }
        return BridgeResult.success()
    }
}
