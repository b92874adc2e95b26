/*
 * Crash-reporting contract: initialise with a context, strategy and app ID, report a caught
 * throwable, or trigger a test crash.
 */
package com.ixdario.fido.client.core

import android.content.Context
import com.bratetia.library.crash.DGUserStrategy

interface CrashInitializer {
    fun testJavaCrash()

    fun initCrash(context: Context, strategy: DGUserStrategy? = null, appId: String)

    fun init(context: Context, strategy: DGUserStrategy)

    fun reportException(throwable: Throwable?)
}
