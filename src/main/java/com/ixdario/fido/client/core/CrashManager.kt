package com.ixdario.fido.client.core

import android.content.Context
import com.bratetia.library.crash.DGUserStrategy

/**
 * Holds the crash-report plug-in (a [CrashInitializer]) and starts it once with the user strategy.
 */
class CrashManager private constructor() {
    private var handler: CrashInitializer? = null
    private var initialized = false

    fun setHandler(handler: CrashInitializer) {
        this.handler = handler
    }

    fun init(context: Context, strategy: DGUserStrategy, appId: String) {
        val handler = handler ?: return
        if (initialized) {
            return
        }
        initialized = true
        handler.initCrash(context, strategy, appId)
        handler.init(context, strategy)
    }

    fun reportException(throwable: Throwable?) {
        handler?.reportException(throwable)
    }

    companion object {
        private val instance = CrashManager()

        @JvmStatic
        fun getInstance(): CrashManager = instance
    }
}
