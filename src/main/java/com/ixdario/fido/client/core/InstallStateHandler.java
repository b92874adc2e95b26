/*
 * JavaScript bridge handler named getInstallState that reports whether the package named in
 * params.packageName is installed and, if it is, its version name and version code.
 */
package com.ixdario.fido.client.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class InstallStateHandler extends JsApiHandler<JSONObject> {
    @NonNull
    @Override
    public String getApiName() {
        return "getInstallState";
    }

    @Override
    @Nullable
    public BridgeResult handle(@NonNull BridgeSource hostContext, @NonNull JSONObject params) {
        String packageName = params.optString("packageName");
        // A missing or empty packageName yields an error result. Otherwise the result always
        // carries isInstalled and adds versionName and versionCode only when package info was
        // found.
        if (TextUtils.isEmpty(packageName)) {
            return BridgeResult.error("packageName不可为空");
        }
        PackageUtils.PackageInfoLite packageInfo = PackageUtils.getPackageInfo(hostContext.context(), packageName);
        ApiResultBuilder builder = ApiResultBuilder.builder()
                .put("isInstalled", packageInfo != null);
        if (packageInfo != null) {
            builder.put("versionName", packageInfo.getVersionName())
                    .put("versionCode", packageInfo.getVersionCode());
        }
        return BridgeResult.success(builder.build());
    }
}
