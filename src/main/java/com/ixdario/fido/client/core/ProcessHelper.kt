package com.ixdario.fido.client.core

import android.app.Application

/**
 * The current process's name; the main process is the one without a ":suffix".
 */
object ProcessHelper {

    @JvmStatic
    fun getProcessName(): String = Application.getProcessName() ?: ""

    @JvmStatic
    fun isMainProcess(): Boolean = !getProcessName().contains(':')
}
