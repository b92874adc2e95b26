// Stand-in for the renamed open-source router runtime: only the members this app calls.
package com.bratetia.library.router.status;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The app's created, not yet destroyed activities, oldest first. */
public class ComponentActivityStack implements Application.ActivityLifecycleCallbacks {

    private static final ComponentActivityStack INSTANCE = new ComponentActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ComponentActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized Activity getBottomActivity() {
        return activities.isEmpty() ? null : activities.get(0);
    }

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
