/*
 * Holds a FragmentActivity only through a weak reference, so subclasses can reach it while it
 * lives without keeping it from being garbage collected.
 */
package com.bratetia.auth.core;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public abstract class ActivityHolder {
    protected WeakReference<FragmentActivity> activityRef;

    public ActivityHolder(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public FragmentActivity getActivity() {
        if(activityRef == null || activityRef.get() == null) {
            return null;
        }
        return activityRef.get();
    }
}
