/*
 * Handles the hideScrollbar bridge call by turning off the vertical scrollbar of the view that the
 * source's UI controller returns; the horizontal scrollbar is left as it is, and the call succeeds
 * with a null payload.
 */
package com.bratetia.auth.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * 隐藏滚动栏功能处理器
 */
public class HideScrollbarHandler extends BaseJsHandler {

    @NonNull
    @Override
    public String getEventName() {
        return "hideScrollbar";
    }

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        // 1. 解析参数 (空操作)
        JSONObject params = (JSONObject) param;
        
        View sourceView = source.uiController().sourceView();
        sourceView.setVerticalScrollBarEnabled(false);
        
        return Result2.success(null);
    }
}
