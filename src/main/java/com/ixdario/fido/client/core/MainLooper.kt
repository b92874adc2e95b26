package com.ixdario.fido.client.core

import android.os.Handler
import android.os.Looper

/**
 * Runs [block] on the main thread: at once when already there, else posted.
 */
fun submitToMainLooper(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        Handler(Looper.getMainLooper()).post(block)
    }
}
