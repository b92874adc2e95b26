/*
 * Holds app-wide state in a singleton. setup initialises the config's environment with the
 * Application, registers lifecycle callbacks and stores the config. The callbacks push and remove
 * activities in that environment and forward start and stop events to the app status. setup must
 * run before host, appStatus, initSdk or shutdown, since each of them reads the lateinit config.
 * initSdk runs the optional initializer at most once.
 */
package com.bratetia.library.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import com.ixdario.fido.client.core.ActivityLifecycleAdapter
import com.ixdario.fido.client.core.AppStatusImpl
import com.ixdario.fido.client.core.Initializer
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("StaticFieldLeak")
object FrameworkFacade : LifecycleObserver {

    private lateinit var mConfig: AppConfig

    var initializer: Initializer? = null

    private val initialized = AtomicBoolean(false)

    fun setup(context: Context, config: AppConfig) {
        // The cast requires applicationContext to be an Application; the environment is
        // initialised before its application is read on the next line.
        config.environment.init(context.applicationContext as Application)
        config.environment.application.registerActivityLifecycleCallbacks(LifecycleCallbacks())

        this.mConfig = config
    }

    fun initSdk() {
        // With getAndSet only the first caller passes, including under concurrent calls; the flag
        // is set even when initializer is null, so an initializer assigned afterwards is not run.
        if (initialized.getAndSet(true)) {
            return
        }
        initializer?.init(host.application)
    }

    fun shutdown() {
        host.clear()
    }

    val host get() = mConfig.environment

    val appStatus get() = mConfig.appStatus

    fun isInitialized() = initialized.get()

    class LifecycleCallbacks : ActivityLifecycleAdapter() {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            host.pushActivity(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            host.removeActivity(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            val status = appStatus
            // Only AppStatusImpl receives start and stop events; other AppStatus types are left
            // untouched.
            if (status is AppStatusImpl) {
                status.activityStarted(activity)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            val status = appStatus
            if (status is AppStatusImpl) {
                status.activityStopped(activity)
            }
        }
    }
}
