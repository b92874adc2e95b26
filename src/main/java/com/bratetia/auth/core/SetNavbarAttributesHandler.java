/*
 * Bridge handler for setNavbarAttributes that updates the page's PageInfo from whichever keys the
 * JSON carries, leaves absent keys untouched, and refreshes the WebPageHost once at the end. Keys
 * are applied in a fixed order, so a later key overrides an earlier one that sets the same
 * property.
 */
package com.bratetia.auth.core;

import android.graphics.Color;

import com.bratetia.auth.DGAuthCode;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public final class SetNavbarAttributesHandler extends AbstractEventHandler {
    @Override
    public Result2 handle(BridgeSource source, Object obj) {
        JSONObject param = (JSONObject) obj;
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(param, "param");

        if (!(source instanceof WebPageHost)) {
            return Result2.failure(DGAuthCode.INNER_ERROR.code, "source need impl IBridgePageModel");
        }

        WebPageHost page = (WebPageHost) source;
        NavigationPageInfo config = page.pageConfig();
        // 更新pageConfig
        PageInfo pageInfo = config.getPageInfo();
        if (param.has("frontColor")) {
            String frontColor = param.optString("frontColor");
            // frontColor sets the status bar tint, nav bar tint and title color together, passing
            // Color.BLACK to the parser as the default.
            int frontColorValue = ColorUtils.parseColor(frontColor, Color.BLACK);
            pageInfo.setStatusBarTintColor(frontColorValue);
            pageInfo.setNavBarTintColor(frontColorValue);
            pageInfo.setTitleTextColor(frontColorValue);
        }
        if (param.has("backgroundColor")) {
            String backgroundColor = param.optString("backgroundColor");
            // Background colors pass Integer.MIN_VALUE to the parser as the default, and one value
            // sets both the nav bar and status bar backgrounds.
            int backgroundColorValue = ColorUtils.parseColor(backgroundColor, Integer.MIN_VALUE);
            pageInfo.setNavBarBgColor(backgroundColorValue);
            pageInfo.setStatusBarBgColor(backgroundColorValue);
        }
        if (param.has("fullScreen")) {
            pageInfo.setFullScreen(param.optBoolean("fullScreen"));
        }
        // statusColor is read after backgroundColor, so when both are present it wins for the
        // status bar background.
        if (param.has("statusColor")) {
            pageInfo.setStatusBarBgColor(ColorUtils.parseColor(
                param.optString("statusColor"),
                Integer.MIN_VALUE
            ));
        }
        // statusBarStyle is parsed as a color and overrides the status bar tint that frontColor
        // set.
        if (param.has("statusBarStyle")) {
            pageInfo.setStatusBarTintColor(ColorUtils.parseColor(
                param.optString("statusBarStyle"),
                Color.BLACK
            ));
        }
        if (param.has("statusHidden")) {
            // Hidden flags are inverted into show flags: statusHidden true gives
            // setShowStatusBar(false).
            pageInfo.setShowStatusBar(!param.optBoolean("statusHidden"));
        }
        if (param.has("navBarHidden")) {
            pageInfo.setNavBarHidden(param.optBoolean("navBarHidden"));
        }
        if (param.has("navBarBackBtnHidden")) {
            pageInfo.setShowBack(!param.optBoolean("navBarBackBtnHidden"));
        }
        if (param.has("navBarBackBtnTitle")) {
            pageInfo.setBackBtnTitle(param.optString("navBarBackBtnTitle"));
        }
        if (param.has("navBarCloseBtnHidden")) {
            pageInfo.setShowClose(!param.optBoolean("navBarCloseBtnHidden"));
        }
        if (param.has("navBarMoreBtnHidden")) {
            pageInfo.setShowMore(!param.optBoolean("navBarMoreBtnHidden"));
        }
        if (param.has("navBarTitle")) {
            pageInfo.setTitleText(param.optString("navBarTitle"));
        }
        // navBarTitleColor comes after frontColor, so it overrides the title color;
        // navBarButtonColor below does the same for the nav bar tint.
        if (param.has("navBarTitleColor")) {
            pageInfo.setTitleTextColor(ColorUtils.parseColor(
                param.optString("navBarTitleColor"),
                Integer.MIN_VALUE
            ));
        }
        if (param.has("navBarTitleFontSize")) {
            // optInt returns 0 for a non-numeric value and truncates decimals, so "abc" sets size
            // 0 and 14.9 sets 14.
            pageInfo.setTitleTextSize(param.optInt("navBarTitleFontSize"));
        }
        if (param.has("navBarButtonColor")) {
            pageInfo.setNavBarTintColor(ColorUtils.parseColor(
                param.optString("navBarButtonColor"),
                Integer.MIN_VALUE
            ));
        }
        if (param.has("navBarButtonFontSize")) {
            pageInfo.setNavBarBtnTextSize(param.optInt("navBarButtonFontSize"));
        }
        if (param.has("customItemSpacing")) {
            pageInfo.setCustomItemSpacing(param.optInt("customItemSpacing"));
        }
        if (param.has("closeItemSpacing")) {
            pageInfo.setCloseItemSpacing(param.optInt("closeItemSpacing"));
        }
        if (param.has("navBarBackBtnTitle")) {
            pageInfo.setBackBtnTitle(param.optString("navBarBackBtnTitle"));
        }
        if (param.has("allowSideslipBackforward")) {
            // 是否允许右滑退出后退，默认true支持后退
            pageInfo.setAllowBackPressed(param.optBoolean("allowSideslipBackforward", true));
        }
        // 刷新页面
        page.refresh(config);
        return Result2.success(null);
    }

    @Override
    @NonNull
    public String getEventName() {
        return "setNavbarAttributes";
    }
}
