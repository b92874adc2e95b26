/*
 * Tracks activity lifecycle events to detect when the last DGBaseActivity has gone. Each created
 * activity is recorded under a key built from its class name and hash code. DGBaseActivity
 * instances are also pushed on a stack. On destruction, removeActivity pops them and calls
 * exitListener once the stack is empty. findActivity separately walks a context's wrappers down to
 * an activity.
 */
package com.bratetia.auth.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;

import com.bratetia.auth.DGBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 用于管理 DGActivity 的生命周期，当所有的 DGActivity 都已退出时通知监听器。
 */
public class DGActivityManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Keys of created, not yet destroyed activities; a key already present is not added twice.
     */
    public final List<String> createdActivityKeys = new ArrayList<>();
    /**
     * Holds only DGBaseActivity instances. Pushes and removals both hold this object's monitor.
     */
    public final Stack<Activity> activityStack = new Stack<>();
    /**
     * Called by removeActivity whenever a removal leaves the stack empty; null means no one is
     * told.
     */
    public OnAllActivitiesRemovedListener exitListener;

    private DGActivityManager() {
    }

    public static final class SingletonHolder {
        public static final DGActivityManager INSTANCE = new DGActivityManager();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity != null) {
            // Two activities of one class with equal hash codes share a key and count once.
            String key = activity.getClass().getName() + activity.hashCode();
            if (!createdActivityKeys.contains(key)) {
                createdActivityKeys.add(key);
            }
        }
        if (activity instanceof DGBaseActivity) {
            synchronized (this) {
                activityStack.push(activity);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            String key = activity.getClass().getName() + activity.hashCode();
            createdActivityKeys.remove(key);
        }
        if (activity instanceof DGBaseActivity) {
            removeActivity(activity);
        }
    }

    /**
     * The listener also fires when the stack was already empty before the call, so it can run more
     * than once.
     */
    public final synchronized void removeActivity(Activity act) {
        if (!activityStack.empty()) {
            activityStack.remove(act);
        }
        if (activityStack.empty() && exitListener != null) {
            exitListener.onAllActivitiesRemoved();
        }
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

    /**
     * 根据context对象获取activity
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Unwraps base contexts until an Activity appears; a chain that ends in a non-wrapper
        // context returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface OnAllActivitiesRemovedListener {
        void onAllActivitiesRemoved();
    }
}
