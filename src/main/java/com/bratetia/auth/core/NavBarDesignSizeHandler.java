package com.bratetia.auth.core;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.bratetia.auth.DGAuthCode;
import com.bratetia.auth.uikit.view.DGAuthNavigationBar;
import com.bratetia.auth.utils.AppUtils;
import com.ixdario.fido.client.core.ay1;
import com.ixdario.fido.client.core.ic1;
import com.ixdario.fido.client.core.qg3;

import java.util.HashMap;

import kotlin.collections.MapsKt;

import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public final class NavBarDesignSizeHandler extends AbstractEventHandler {
    @Override
    public Result2 handle(BridgeSource source, Object obj) {
        JSONObject param = (JSONObject) obj;
        ic1.p(source, "source");
        ic1.p(param, "param");

        Result2 r;

        // Only a NavigationBarHost can report bar sizes; any other source gets INNER_ERROR.
        if (!(source instanceof NavigationBarHost)) {
            r = Result2.failure(DGAuthCode.INNER_ERROR.code, "source need impl IDGBridgeFragment");
            return r;
        }

        // Every size below is a pixel value divided by the system display density, so the page
        // receives dp. For example, a 72 px status bar at density 3.0 becomes 24.
        DGAuthNavigationBar navBar = ((NavigationBarHost) source).getNavigationBar();
        // pixelRatio
        float pixelRatio = Resources.getSystem().getDisplayMetrics().density;
        HashMap orientationData = MapsKt.hashMapOf(
            // statusHeight
            qg3.a("statusHeight", ((float) DGAuthNavigationBar.getStatusBarHeight(source.context())) / pixelRatio),
            // contentBarHeight
            qg3.a("contentBarHeight", ((float) navBar.getContentBarHeight()) / pixelRatio),
            // contentBarSideOffset
            qg3.a("contentBarSideOffset", ((float) navBar.getPaddingStart()) / pixelRatio),
            // closeItemSpacing
            qg3.a("closeItemSpacing", ((float) navBar.getCloseItemSpacing()) / pixelRatio),
            // customItemSpacing
            qg3.a("customItemSpacing", ((float) navBar.getCustomItemSpacing()) / pixelRatio)
        );
        boolean isPortrait = source.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The size map goes under "portrait" or "landscape" to match the current orientation, and
        // the other key is null. Screen width and height also come out in dp.
        HashMap data = MapsKt.hashMapOf(
            // screenWidth
            qg3.a("screenWidth", AppUtils.getScreenWidth() / pixelRatio),
            // screenHeight
            qg3.a("screenHeight", AppUtils.getScreenHeight() / pixelRatio),
            qg3.a("pixelRatio",pixelRatio),
            qg3.a("currentOrientation", isPortrait ? "portrait" : "landscape"),
            qg3.a("portrait", isPortrait ? orientationData : null),
            qg3.a("landscape", isPortrait ? null : orientationData)
        );
        return Result2.success(data);
    }

    @Override
    @ay1
    public String getEventName() {
        return "navBarDesignSize";
    }
}
