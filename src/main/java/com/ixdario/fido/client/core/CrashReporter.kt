package com.ixdario.fido.client.core

import android.util.Log

/**
 * Takes the exceptions AppLog reports; each goes to logcat with its stack trace.
 */
class CrashReporter private constructor() {

    fun report(tr: Throwable?) {
        if (tr != null) {
            Log.e("CrashReporter", "reported exception", tr)
        }
    }

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
