package com.ixdario.fido.client.core

import android.app.Activity
import android.app.Application
import android.util.SparseArray
import java.util.Stack

public interface ActivityStack {

    public fun getActivityStacks(): SparseArray<Stack<Activity>>

    public fun init(application: Application)

    /**
     * currentActivity and lastActivity are nullable, so callers must handle the case with no
     * activity.
     */
    public val currentActivity: Activity?

    public fun getApplication(): Application

    public fun pushActivity(activity: Activity)

    public val lastActivity: Activity?

    public val activityCount: Int

    public fun removeActivity(activity: Activity)

    public fun clear()
}
