/*
 * Handles the bridge event named "onNavBarRightItemClick", with its parameter typed as a
 * JSONObject.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * <pre>
 * @description: 用于监听导航栏右按钮事件
 * </pre>
 */
public class NavBarRightItemClickEvent extends BaseEventHandler<JSONObject> {

    @NonNull
    @Override
    public String getEventName() {
        return "onNavBarRightItemClick";
    }
}
