/*
 * Bridge handler for "loadAuthSDKData" that wraps whatever AppUtils.getAuthSdkData returns in a
 * success result. It ignores the source and the parameter and never reports failure.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.utils.AppUtils;

public class LoadAuthSdkDataHandler extends  BaseJsHandler {

    @Override
    public @Nullable Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        return  Result2.success(AppUtils.getAuthSdkData());
    }


    @Override
    public @NonNull String getEventName() {
        return "loadAuthSDKData";
    }
}
