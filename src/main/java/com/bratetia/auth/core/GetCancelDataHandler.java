/*
 * Handles the "getCancelData" bridge event by returning AppUtils.getAuthCancelData() as a success
 * result. Both the bridge source and the parameter object are ignored.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;

import com.bratetia.auth.utils.AppUtils;

import org.json.JSONObject;

public final class GetCancelDataHandler extends BaseJsHandler<JSONObject> {
    @NonNull
    @Override
    public String getEventName() {
        return "getCancelData";
    }

    @Override
    public Result2 handle( @NonNull BridgeSource bridgeSource,  @NonNull JSONObject param) {
        return Result2.success(AppUtils.getAuthCancelData());
    }
}
