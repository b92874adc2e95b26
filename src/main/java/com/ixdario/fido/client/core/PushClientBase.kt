package com.ixdario.fido.client.core

import android.content.Context

/**
 * A push channel's client: connects at init and gives the device's push token.
 */
abstract class PushClientBase(val context: Context) {
    abstract fun init(context: Context)

    abstract fun onRelease(context: Context)

    abstract fun getToken(context: Context): String?
}
