package com.ixdario.fido.client.core

import android.content.Context

/**
 * Runs the deferred SDK start (the router and its modules) once FrameworkFacade.initSdk is called.
 */
fun interface Initializer {
    fun init(context: Context)
}
