/*
 * Handles the bridge event named "onNavBarLeftItemClick", with its parameter typed as a
 * JSONObject.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * <pre>
 * @description: 用于监听导航栏左按钮事件
 * </pre>
 */
public class NavBarLeftItemClickEvent extends BaseEventHandler<JSONObject> {

    @NonNull
    @Override
    public String getEventName() {
        return "onNavBarLeftItemClick";
    }
}
