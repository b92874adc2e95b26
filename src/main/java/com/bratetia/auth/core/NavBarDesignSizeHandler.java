/*
 * Bridge handler for navBarDesignSize that reports screen and navigation-bar metrics to the web
 * page in density-independent units. It requires a NavigationBarHost source, reads pixel sizes
 * from its navigation bar and the status bar, and divides each by the system density. The bar
 * metrics go under a portrait or landscape key matching the current orientation, with the other
 * key set to null.
 */
package com.bratetia.auth.core;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.bratetia.auth.DGAuthCode;
import com.bratetia.auth.uikit.view.DGAuthNavigationBar;
import com.bratetia.auth.utils.AppUtils;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

import java.util.HashMap;

import kotlin.collections.MapsKt;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public final class NavBarDesignSizeHandler extends AbstractEventHandler {
    @Override
    public Result2 handle(BridgeSource source, Object obj) {
        // The cast happens before the null checks, so a non-JSONObject argument throws
        // ClassCastException first.
        JSONObject param = (JSONObject) obj;
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(param, "param");

        if (!(source instanceof NavigationBarHost)) {
            return Result2.failure(DGAuthCode.INNER_ERROR.code, "source need impl IDGBridgeFragment");
        }

        DGAuthNavigationBar navBar = ((NavigationBarHost) source).getNavigationBar();
        // pixelRatio
        float pixelRatio = Resources.getSystem().getDisplayMetrics().density;
        // Every conversion uses the system display density rather than the source context's; a
        // 126-pixel content bar at density 3.0 reports 42.0.
        HashMap orientationData = MapsKt.hashMapOf(
            // statusHeight
            TuplesKt.to("statusHeight", ((float) DGAuthNavigationBar.getStatusBarHeight(source.context())) / pixelRatio),
            // contentBarHeight
            TuplesKt.to("contentBarHeight", ((float) navBar.getContentHeight()) / pixelRatio),
            // contentBarSideOffset
            TuplesKt.to("contentBarSideOffset", ((float) navBar.getPaddingStart()) / pixelRatio),
            // closeItemSpacing
            TuplesKt.to("closeItemSpacing", ((float) navBar.getBackCloseSpacing()) / pixelRatio),
            // customItemSpacing
            TuplesKt.to("customItemSpacing", ((float) navBar.getCustomItemSpacing()) / pixelRatio)
        );
        // Any orientation other than portrait, including undefined, is reported as landscape.
        boolean isPortrait = source.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        HashMap data = MapsKt.hashMapOf(
            // screenWidth
            TuplesKt.to("screenWidth", AppUtils.getScreenWidth() / pixelRatio),
            // screenHeight
            TuplesKt.to("screenHeight", AppUtils.getScreenHeight() / pixelRatio),
            TuplesKt.to("pixelRatio",pixelRatio),
            TuplesKt.to("currentOrientation", isPortrait ? "portrait" : "landscape"),
            TuplesKt.to("portrait", isPortrait ? orientationData : null),
            TuplesKt.to("landscape", isPortrait ? null : orientationData)
        );
        // The data map is raw, so its values mix floats, a string and nested maps or null.
        return Result2.success(data);
    }

    @Override
    @NonNull
    public String getEventName() {
        return "navBarDesignSize";
    }
}
