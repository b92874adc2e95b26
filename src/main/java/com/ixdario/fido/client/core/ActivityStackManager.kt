/*
 * Tracks live activities grouped by Android task id: each task has its own activity stack in a
 * SparseArray, and a separate stack of task ids orders the tasks by most recent push. pushActivity
 * adds to both structures and records the current activity. removeActivity drops a task's stack
 * and its id once the stack empties, so getCurrentActivity falls back to the previously used task.
 * The overridden methods lock on the instance, and init must run before application is read.
 */
package com.ixdario.fido.client.core

import android.app.Activity
import android.app.Application
import android.util.SparseArray
import java.util.Stack

class ActivityStackManager : ActivityStack {

    private var currentActivity: Activity? = null
    /**
     * Task ids ordered by recency, with the newest on top; pushTaskId removes any earlier entry
     * first, so each id appears once.
     */
    private val taskIdStack = java.util.Stack<Int>()
    private val stacksByTask = SparseArray<Stack<Activity>>()
    private lateinit var app: Application

    override val activityStacks: SparseArray<Stack<Activity>>
        /**
         * Returns the live array, not a copy, so the lock covers only this getter call.
         */
        @Synchronized
        get() = stacksByTask

    override fun init(application: Application) {
        this.app = application
    }

    @Synchronized
    override fun pushActivity(activity: Activity) {
        val taskId = activity.taskId
        // The first activity of a task creates that task's stack.
        if (stacksByTask.get(taskId) == null) {
            this.stacksByTask.put(taskId, Stack<Activity>())
        }

        val stack = stacksByTask.get(taskId)
        stack?.push(activity)
        // Pushes in tasks 5, 7, 5 give [5], then [5, 7], then [7, 5], with 5 on top.
        this.pushTaskId(taskId)
        this.currentActivity = activity
    }

    @Synchronized
    override fun popActivity(): Activity? {
        if (this.stacksByTask.size() == 0) {
            return null
        } else {
            val activity = this.currentActivity
            if (activity != null) {
                // Passes the current activity through removeActivity, which removes it from its task
                // stack. The currentActivity field itself keeps the reference.
                this.removeActivity(activity)
            }

            return activity
        }
    }

    @Synchronized
    override fun getActivityCount(): Int {
        var count = 0
        val stackSize = this.stacksByTask.size()
        // Adds up the sizes of every task stack.
        for (i in 0 until stackSize) {
            val key = this.stacksByTask.keyAt(i)
            val stack = this.stacksByTask.get(key)
            if (stack != null) {
                count += stack.size
            }
        }
        return count
    }

    @Synchronized
    override fun removeActivity(activity: Activity) {
        if (this.stacksByTask.size() == 0) {
            return
        }

        val taskId = activity.taskId
        val stack = this.stacksByTask.get(taskId)

        if (stack != null && stack.size > 0) {
            stack.remove(activity)
            // An emptied task loses both its stack and its id, so the next lower task id becomes
            // the top.
            if (stack.size == 0) {
                this.stacksByTask.remove(taskId)
                this.removeTaskId(taskId)
            }
        }
    }

    @Synchronized
    override fun clear() {
        try {
            val size = this.stacksByTask.size()
            for (i in 0 until size) {
                val key = this.stacksByTask.keyAt(i)
                val stack = this.stacksByTask.get(key)
                if (stack != null) {
                    val iterator = stack.iterator()
                    while (true) {
                        if (!iterator.hasNext())
                            break
                        val activity = iterator.next()

                        // Removing through the iterator before finish leaves the activity out of
                        // its stack when finish runs.
                        iterator.remove()
                        activity?.finish()
                    }
                }
                // Drops each visited task id; the stacks themselves are emptied in place.
                this.removeTaskId(key)
            }
        } catch (e: Exception) {
            // Any exception ends the loop, so later tasks keep their activities.
            e.printStackTrace()
        }
    }

    fun pushTaskId(taskId: Int) {
        if (this.taskIdStack.size == 0) {
            this.taskIdStack.push(taskId)
        } else {
            val peekTaskId = this.taskIdStack.peek()
            if (peekTaskId != null && peekTaskId == taskId) {
                return
            }

            // Moves an existing id to the top instead of adding a second copy.
            this.removeTaskId(taskId)
            this.taskIdStack.push(taskId)
        }
    }

    fun removeTaskId(taskId: Int) {
        val iterator = this.taskIdStack.iterator()
        while (true) {
            if (!iterator.hasNext())
                return
            val stackedTaskId = iterator.next()
            if (stackedTaskId != null) {
                if (stackedTaskId == taskId) {
                    iterator.remove()
                    break
                }
            }
        }
    }

    @Synchronized
    override fun getCurrentActivity(): Activity? {
        // With no tracked activities this returns the last pushed activity; otherwise it returns
        // the top activity of the top task.
        return if (getActivityCount() == 0) currentActivity else this.stacksByTask.get(this.taskIdStack.peek())?.peek()
    }

    override val application: Application
        get() = this.app
}
