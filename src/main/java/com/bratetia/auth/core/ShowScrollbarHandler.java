/*
 * Bridge handler for the "showScrollbar" call, which turns on the vertical scrollbar of the
 * bridge's source view.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 显示垂直滚动条
 */
public class ShowScrollbarHandler extends BaseJsHandler {


    @Override
    public @Nullable
    Result2 handle(@NonNull BridgeSource javascriptBridge, @NonNull Object argument) {
        JSONObject jsonObject = (JSONObject) argument;
        // The view is reached through the bridge's UI controller.
        javascriptBridge.uiController().sourceView().setVerticalScrollBarEnabled(true);
        // Reports success with no payload once the scrollbar is enabled.
        return Result2.success(null);
    }

    @NonNull
    @Override
    public String getEventName() {
        return "showScrollbar";
    }

}
