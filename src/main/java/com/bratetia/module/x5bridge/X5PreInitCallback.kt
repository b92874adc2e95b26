/*
 * Receives the X5 SDK's init callbacks and only logs them; onViewInitFinished also logs its
 * boolean flag.
 */
package com.bratetia.module.x5bridge

import com.bratetia.library.log.Logger
import com.tencent.smtt.sdk.QbSdk

internal class X5PreInitCallback : QbSdk.PreInitCallback {
    override fun onCoreInitFinished() {
        Logger.debug("---->TBS onCoreInitFinished")
    }

    override fun onViewInitFinished(b: Boolean) {
        Logger.debug("---->TBS onViewInitFinished$b")
    }
}
