package com.ixdario.fido.client.core

import com.google.gson.Gson

/** The app's shared Gson. */
object GsonProvider {
    private val instance: Gson by lazy { Gson() }

    @JvmStatic
    fun getGson(): Gson = instance
}
