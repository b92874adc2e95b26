/*
 * Answers getCurrentWindows with one entry for each activity on DGActivityManager's stack, listed
 * from the last element down to the first. The entry is the page URL for a BaseAuthActivity and an
 * empty string otherwise, or when that URL is null.
 */
package com.bratetia.auth.core;

import com.bratetia.auth.DGAuthCode;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.ui.BaseAuthActivity;
import com.bratetia.auth.utils.DGActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONObject;

/**
 * @Description 获取所有的窗口页面
 */
public class WindowListHandler extends BaseJsHandler {

    @NonNull
    @Override
    public String getEventName() {
        return "getCurrentWindows";
    }

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        JSONObject jsonObject = (JSONObject) param;
        Activity currentActivity = DGActivityManager.findActivity(source.context());
        // When the source's context leads to no activity, null is returned instead of a failure
        // result.
        if(currentActivity == null) {
            return null;
        }
        Stack<Activity> windowStack = DGActivityManager.getInstance().getActivityStack();
        // A missing or empty stack is reported as INNER_ERROR.
        if(windowStack == null || windowStack.isEmpty()) {
            return Result2.failure(DGAuthCode.INNER_ERROR.code, "栈资源不存在");
        }
        int activityNum = windowStack.size();
        List<String> currentWindows = new ArrayList<>();
        // Example: a stack holding A, B, C, in that order, yields the list C, B, A.
        for(int i = activityNum - 1 ; i >= 0; i --) {
            Activity activity = windowStack.get(i);
            String pageUrl = "";
            if(activity instanceof BaseAuthActivity) {
                pageUrl = ((BaseAuthActivity)activity).getPageUrl();
                if(pageUrl == null) {
                    pageUrl = "";
                }
            }
            currentWindows.add(pageUrl);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("currentWindows", currentWindows);
        return Result2.success(new JSONObject(result));
    }
}
