/*
 * Calls finish() on the held activity when run.
 */
package com.bratetia.module.chat.common

class FinishActivityRunnable(private val activity: ChatNotificationEntranceActivity) :
    Runnable {
    override fun run() {
        activity.finish()
    }
}
