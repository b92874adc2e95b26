/*
 * Immutable app configuration built through a fluent builder: each setter replaces a default and
 * returns the builder for chaining, and build copies the builder's current values into a new
 * AppConfig.
 */
package com.bratetia.library.base

import com.ixdario.fido.client.core.ActivityStack
import com.ixdario.fido.client.core.ActivityStackManager
import com.ixdario.fido.client.core.AppStatus
import com.ixdario.fido.client.core.DefaultAppStatus

open class AppConfig constructor(builder: Builder) {

    class Builder {
        var environment: ActivityStack = ActivityStackManager()
            private set

        var appStatus: AppStatus = DefaultAppStatus()
            private set

        fun setAppStatus(appStatus: AppStatus): Builder {
            this.appStatus = appStatus
            return this
        }

        fun setEnvironment(environment: ActivityStack): Builder {
            this.environment = environment
            return this
        }

        fun build(): AppConfig = AppConfig(this)
    }

    /**
     * JvmName makes Java callers use environment() and appStatus() rather than the get-prefixed
     * getters.
     */
    @get:JvmName("environment")
    val environment = builder.environment
    @get:JvmName("appStatus")
    val appStatus = builder.appStatus
}
