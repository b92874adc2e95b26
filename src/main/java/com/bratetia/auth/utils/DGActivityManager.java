/*
 * Tracks activities through the application lifecycle callbacks. Each created activity is recorded
 * by class name plus hash code, and each BaseAuthActivity is also pushed on a stack guarded by
 * this object's lock. The single instance comes from InstanceHolder. When a destroy or finishAll
 * leaves the stack empty, the PageStatusListener is told that all pages are closed, and static
 * helpers unwrap a Context to the activity behind it.
 */
package com.bratetia.auth.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import com.bratetia.auth.ui.BaseAuthActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * description: activity生命周期管理
 */

public class DGActivityManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Called from removeFromStack whenever a removal leaves the stack empty, even if it was
     * already empty, so it can fire more than once.
     */
    public interface PageStatusListener {
        void onAllPagesClosed();
    }

    // 定义一个静态内部类
    public static final class InstanceHolder {
        // 定义一个静态变量存储外部类的实例
        private final static DGActivityManager instance = new DGActivityManager();

        // 提供了一个供外部访问本类的静态方法，可以直接访问
        public static DGActivityManager getInstance() {
            return instance;
        }
    }

    /**
     * Holds a single listener: setting a new one replaces the old, and null turns notification
     * off.
     */
    private PageStatusListener pageStatusListener;

    private DGActivityManager() {
    }

    /**
     * Delegates to the holder class, which builds the instance when it is first loaded, so the
     * private constructor runs once.
     */
    public static DGActivityManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Keys are the class name followed by hashCode, kept without duplicates and changed only in
     * the create and destroy callbacks.
     */
    private final List<String> createdActivities = new ArrayList<>();

    /**
     * Holds only BaseAuthActivity instances in creation order, with the newest on top.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * Follows getBaseContext through each ContextWrapper until an Activity appears. A chain ending
     * in a plain Context, or a null input, gives null.
     */
    public static Activity findActivity(Context con) {
        if (con instanceof Activity) {
            return (Activity) con;
        }
        Context context = con;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Same walk as findActivity, but it stops only at a FragmentActivity, so a wrapped
     * non-fragment activity gives null.
     */
    public static FragmentActivity findFragmentActivity(Context con) {
        if (con instanceof FragmentActivity) {
            return (FragmentActivity) con;
        }
        Context context = con;
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        if (null != activity) {
            String activityName = activity.getClass().getName() + activity.hashCode();
            // The contains check skips a second create with the same key.
            if (!createdActivities.contains(activityName)) {
                Logger2.logInfo("ActivityStatusManager onActivityCreate " + activityName);
                createdActivities.add(activityName);
            }
        }
        if (activity instanceof BaseAuthActivity) {
            synchronized (this) {
                activityStack.push(activity);
            }
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (null != activity) {
            String activityName = activity.getClass().getName() + activity.hashCode();
            createdActivities.remove(activityName);
        }
        if (activity instanceof BaseAuthActivity) {
            removeFromStack(activity);
        }
    }

    /**
     * Also re-entered from finishAll under the same lock. The emptiness check after the removal
     * triggers the listener; for example, destroying the last of two tracked activities empties
     * the stack and calls onAllPagesClosed.
     */
    private synchronized void removeFromStack(Activity top) {
        if (!activityStack.isEmpty()) {
            activityStack.remove(top);
        }
        if (activityStack.isEmpty()) {
            if (pageStatusListener != null) {
                pageStatusListener.onAllPagesClosed();
            }
        }
    }

    /**
     * Pops each activity, finishes it unless it is already finishing, and calls removeFromStack,
     * so the listener fires when the last one is popped. The later destroy callbacks then find an
     * empty stack and fire it again.
     */
    public synchronized void finishAll() {
        while (!activityStack.empty()) {
            Activity top = activityStack.pop();
            if (null != top && !top.isFinishing()) {
                top.finish();
            }
            removeFromStack(top);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }


    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    public void setPageStatusListener(PageStatusListener pageStatusListener) {
        this.pageStatusListener = pageStatusListener;
    }


    /**
     * 获取所有存在的Activity
     */
    public synchronized Stack<Activity> getActivityStack() {
        // Returns the live stack, not a copy; the lock covers only this call.
        return activityStack;
    }
}
