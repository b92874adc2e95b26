/*
 * Handles openSettingsPage by asking AppUtils to open the app settings with the source's context,
 * returning success with no data, or an INNER_ERROR failure when that call reports false.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.utils.AppUtils;

import org.json.JSONObject;

public class OpenSettingsPageAction extends BaseJsHandler {


    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object originParam) {
        JSONObject param = (JSONObject) originParam;
        boolean open = AppUtils.openAppSettings(source.context());
        if (open) {
            return Result2.success(null);
        } else {
            return Result2.failure(DGAuthCode.INNER_ERROR.code, "打开设置失败");
        }
    }

    @NonNull
    @Override
    public String getEventName() {
        return "openSettingsPage";
    }
}
