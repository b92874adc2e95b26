/*
 * Bridge handler exposed under the name returned by getApiName. It ignores the options and reports
 * success, or a failure message, depending on whether SettingsHelper could open the settings
 * screen.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 *  打开系统设置接口
 */
public class OpenSettingsApi extends JsApiHandler<JSONObject> {
    @Nullable
    @Override
    public BridgeResult handle(@NonNull BridgeSource source, @NonNull JSONObject options) {
        boolean openResult = SettingsHelper.openSettings(source.context());
        if (openResult) {
            return BridgeResult.success();
        } else {
            return BridgeResult.fail("打开设置失败");
        }
    }

    @NonNull
    @Override
    public String getApiName() {
        return "openSettingsPage";
    }
}
