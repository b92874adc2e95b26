/*
 * Checks whether the package named in the JSON parameter is installed on the device. It reports
 * `isInstalled`, and only when the app is found adds its version name and version code.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.utils.AppUtils;
import com.bratetia.auth.utils.JsonBuilder;

import org.json.JSONObject;

/**
 * 用于检查应用安装状态
 */
public class InstallStateHandler extends BaseJsHandler {
    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        JSONObject params = (JSONObject)param;
        // 获取 packageName
        String packageName = params.optString("packageName");
        // `optString` returns "" when the key is absent, so a missing packageName also ends up
        // here.
        if (TextUtils.isEmpty(packageName)) {
            return Result2.failure(DGAuthCode.INVALID_PARAMETER_TYPE.code, "packageName不可为空");
        }
        // 获取应用信息
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(source.context(), packageName);
        JsonBuilder resultData = new JsonBuilder();
        // A null `AppInfo` is read as "not installed", giving {"isInstalled":false} with no
        // version fields.
        resultData.put("isInstalled", appInfo != null);
        if(null != appInfo) {
            resultData.put("versionName", appInfo.getVersionName());
            resultData.put("versionCode", appInfo.getVersionCode());
        }
        return Result2.success(resultData.getJson());
    }

    @NonNull
    @Override
    public String getEventName() {
        return "getInstallState";
    }
}
