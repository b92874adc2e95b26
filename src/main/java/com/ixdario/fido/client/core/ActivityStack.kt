package com.ixdario.fido.client.core

import android.app.Activity
import android.app.Application
import android.util.SparseArray
import java.util.Stack

public interface ActivityStack {

    public val activityStacks: SparseArray<Stack<Activity>>

    public fun init(application: Application)

    /**
     * getCurrentActivity and popActivity are nullable, so callers must handle the case with no
     * activity.
     */
    public fun getCurrentActivity(): Activity?

    public val application: Application

    public fun pushActivity(activity: Activity)

    public fun popActivity(): Activity?

    public fun getActivityCount(): Int

    public fun removeActivity(activity: Activity)

    public fun clear()
}
