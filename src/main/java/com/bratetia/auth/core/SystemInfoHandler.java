/*
 * Answers getSystemInfo with a JSON object of device, screen, window, app and auth details. Auth
 * host, client id and redirect URI come from the current AuthSession's auth content, and each
 * empty one falls back to the DGAuthManager auth config. Screen size is computed once, in the
 * constructor; window size is read from the source view on every call. Both are divided by the
 * density to get dp.
 */
package com.bratetia.auth.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.obdavio.sdk.wiiauth.util.WaUtils;

import com.bratetia.auth.DGAuthManager;
import com.bratetia.auth.utils.AppUtils;
import com.bratetia.auth.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 获取 设备 信息
 */
public class SystemInfoHandler extends BaseJsHandler {
    @NonNull
    @Override
    public String getEventName() {
        return "getSystemInfo";
    }

    /**
     * Read once at construction. Example: a screen 1080 px wide at density 2.75 gives 1080 / 2.75
     * = 392.7, truncated to 392 dp.
     */
    private final float pixelRatio = AppUtils.getDensity();
    private int screenWidth;
    private int screenHeight;


    public SystemInfoHandler() {
        // With a zero density, both screen sizes are left at 0 instead of being divided.
        if (pixelRatio != 0) {
            screenWidth = (int) (AppUtils.getScreenWidth() / pixelRatio);
            screenHeight = (int) (AppUtils.getScreenHeight() / pixelRatio);
        }
    }

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        JSONObject jsonObject = (JSONObject) param;
        String authHost = null;
        String clientId = null;
        String redirectURI = null;
        // Requires a current session; its auth content, when present, supplies the three auth
        // values.
        AuthSession session = (AuthSession) AuthSdkManager.getInstance().getAuthSession();
        JSONObject authContent = session.getAuthContent();
        if(null != authContent) {
            authHost = authContent.optString("authHost");
            clientId = authContent.optString("clientId");
            redirectURI = authContent.optString("redirectURI");
        }

        // optString gives "" for a missing key, so a missing key and an empty value both fall back
        // to the config.
        if(TextUtils.isEmpty(authHost)) {
            authHost = DGAuthManager.getInstance().getAuthConfig().getServiceHost();
        }

        if(TextUtils.isEmpty(clientId)) {
            clientId = DGAuthManager.getInstance().getAuthConfig().getClientId();
        }

        if(TextUtils.isEmpty(redirectURI)) {
            redirectURI = DGAuthManager.getInstance().getAuthConfig().getRedirectUrl();
        }

        Map<String, Object> result = new HashMap<>();
        // jsVersion is echoed back only when the caller sent it.
        if (jsonObject.has("jsVersion")) {
            result.put("jsVersion", jsonObject.optString("jsVersion"));
        }

        result.put("brand", Build.BRAND);
        result.put("system", DeviceInfoUtils.getOsVersion());
        result.put("model", Build.MODEL);
        // 默认语言
        result.put("language", AppUtils.getLanguageTag());
        // 当前的 像素比例, 在 dp 和 px 换算时使用
        result.put("pixelRatio", pixelRatio);
        // 设备的屏幕高度，单位为 dp
        result.put("screenHeight", screenHeight);
        // 设备的屏幕宽度，单位为 dp
        result.put("screenWidth", screenWidth);
        // 可使用窗口宽度，单位为 dp
        View sourceView = source.uiController().sourceView();
        int physicalWidth = sourceView == null ? 0 : sourceView.getWidth();
        // Example: a view 1080 px wide at density 3.0 gives windowWidth 360; a missing view, or
        // one not yet laid out, gives 0.
        if (pixelRatio != 0 && physicalWidth != 0) {
            physicalWidth = (int) (physicalWidth / pixelRatio);
        }
        result.put("windowWidth", physicalWidth);

        // 可使用窗口高度，单位与 windowWidth 一致
        sourceView = source.uiController().sourceView();
        int physicalHeight = sourceView == null ? 0 : sourceView.getHeight();
        if (pixelRatio != 0 && physicalHeight != 0) {
            // Same conversion for height, e.g. 2160 px at density 3.0 gives 720.
            physicalHeight = (int) (physicalHeight / pixelRatio);
        }
        result.put("windowHeight", physicalHeight);
        Context context = DGAuthManager.getInstance().getContext();
        String packageName = "";
        // appId stays "" when DGAuthManager has no context.
        if(null != context) {
            packageName = context.getApplicationContext().getPackageName();
        }

        // 应用包名
        result.put("appId", packageName);
        // 应用 APP版本号
        result.put("appVersion", AppUtils.getVersionName());
        // sdk 版本
        result.put("sdkVersion", "2.5.6");
        // WiiAuth SDK 版本
        result.put("dabbyVersion", WaUtils.getWaSdkVersion());

        result.put("authHost", authHost);
        result.put("clientId", clientId);
        result.put("redirectURI", redirectURI);

        result.put("deviceId", DeviceInfoUtils.getUdid());
        return Result2.success(new JSONObject(result));
    }
}
