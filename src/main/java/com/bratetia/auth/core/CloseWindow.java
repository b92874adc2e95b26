/*
 * Handles "closeWindow" by finishing activities from the top of the app's activity stack, counting
 * down by the requested level. When one of them is the auth entrance activity, it first cancels
 * the pending auth.
 */
package com.bratetia.auth.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetia.auth.ui.DGAuthEntranceActivity;
import com.bratetia.auth.utils.DGActivityManager;

import java.util.Stack;

import org.json.JSONObject;

public class CloseWindow extends BaseJsHandler {
    @NonNull
    @Override
    public String getEventName() {
        return "closeWindow";
    }

    @Nullable
    @Override
    public Result2 handle(@NonNull BridgeSource source, @NonNull Object param) {
        JSONObject jsonObject = (JSONObject) param;
        // Returns null, not a result, when no activity can be found for the source's context.
        Activity activity = DGActivityManager.findActivity(source.context());
        if (activity != null) {
            int level = jsonObject.optInt("level", 1);
            boolean ignoreTop = jsonObject.optBoolean("ignoreTop");
            Stack<Activity> activitys = DGActivityManager.getInstance().getActivityStack();
            if (activitys != null) {
                // The walk starts at the top, or one below it when ignoreTop is set. For example,
                // 3 activities, level 2 and ignoreTop true give index 1 and i 2, which finishes
                // indexes 1 and 0. Indexes are used instead of pops, so the loop ends once index
                // drops below 0. A level of 0 or less finishes nothing.
                int index = ignoreTop ? activitys.size() - 2 : activitys.size() - 1;
                int i = Math.min(level, activitys.size());
                while (i > 0 && activitys.size() > index && index >= 0) {
                    Activity a = activitys.get(index);
                    if (a instanceof DGAuthEntranceActivity) {
                        AuthUtils.cancelAuth(activity);
                    }
                    if (a != null) {
                        a.finish();
                    }
                    index--;
                    i--;
                }
            }
            return Result2.success(null);
        }
        return null;
    }
}
