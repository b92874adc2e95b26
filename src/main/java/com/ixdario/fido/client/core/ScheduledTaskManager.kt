/*
 * Runs one-off delayed tasks, and a single repeating refresh task on a low-priority daemon thread.
 * The repeating task lives in one shared executor field: starting a refresh always shuts down the
 * previous one first, and stopping clears the field, which is what isRunning checks. Each repeated
 * run goes through runTaskSafely, so an exception reaches the callback's onError instead of
 * cancelling the runs that follow.
 */
package com.ixdario.fido.client.core

import com.bratetia.library.storage.DGStorage
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.jvm.Throws
import org.json.JSONException

object ScheduledTaskManager {

    interface TaskCallback {

        @Throws(JSONException::class)
         fun run()


         fun onError(e: Exception)
    }

    private var scheduledExecutor: ScheduledExecutorService? = null

    private fun newDaemonThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, "ScheduledTask-Thread")
        // Priority 2 is below the normal thread priority of 5.
        thread.priority = 2//降低线程优先级
        thread.isDaemon = true //设为守护线程

        return thread
    }

    // 封装任务执行和异常处理
    private fun runTaskSafely(callback: TaskCallback?) {
        try {
            callback?.run()
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onError(e)
        }
    }

    // 延迟一次
    fun scheduleOnce(delaySeconds: Long, task: Runnable) {
        // Each call creates a fresh executor; shutting it down right after scheduling still lets
        // the pending delayed task run, and the thread then ends.
        val executor = Executors.newSingleThreadScheduledExecutor()
        executor.schedule(task, delaySeconds, TimeUnit.SECONDS)
        executor.shutdown()
    }

    fun startTimeRefresh(callback: TaskCallback? = null) {
        // The period is read from key-value storage under dg_keep_alive_auth and defaults to 3600
        // seconds, one hour; the first run happens at once.
        var time = DGStorage.getDefaultKvStorage().getLong("dg_keep_alive_auth", 60 * 60L)
        startScheduledRefresh(delaySeconds = 0, periodSeconds = time, callback)
    }

    // 延迟执行并循环执行
    fun startScheduledRefresh(
        delaySeconds: Long = 0,
        periodSeconds: Long = 60,
        callback: TaskCallback? = null
    ) {
        // Stopping first keeps a single repeating executor: calling this twice replaces the
        // earlier schedule instead of adding a second one.
        stopScheduledRefresh()

        scheduledExecutor = Executors.newSingleThreadScheduledExecutor { runnable ->
            newDaemonThread(runnable)
        }

        // With a fixed delay, the next run starts periodSeconds after the previous run finishes;
        // for example, a 5 s task with a period of 60 runs every 65 s.
        scheduledExecutor?.scheduleWithFixedDelay(
            {
                runTaskSafely(callback)
            },
            delaySeconds,
            periodSeconds,
            TimeUnit.SECONDS
        )
        AppLog.logDebug("timeRefresh, 启动定时任务")

    }

    // 停止开启的任务
    fun stopScheduledRefresh() {
        AppLog.logDebug("timeRefresh, 停止定时任务")
        // shutdownNow attempts to interrupt a run in progress and drops the pending ones.
        scheduledExecutor?.shutdownNow()
        scheduledExecutor = null
    }

    /**
     * This is true only while an executor is set and not shut down; after a stop the field is
     * null, which gives false.
     */
    fun isRunning(): Boolean = scheduledExecutor?.isShutdown == false
}
