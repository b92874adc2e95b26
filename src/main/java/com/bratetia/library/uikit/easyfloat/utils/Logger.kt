/*
 * Offers logging entry points at five levels; each single-argument overload turns its argument
 * into a string and forwards it under the shared default tag to the matching tag-and-message form.
 */
package com.bratetia.library.uikit.easyfloat.utils

/**
 * Log output is disabled; the methods only accept and drop their messages.
 */
object Logger {
    private var tag = "EasyFloat--->"
    private var logEnable: Boolean = false

    fun v(tag: String, msg: String) {
    }

    fun v(msg: Any) {
        v(tag, "$msg")
    }

    fun d(tag: String, msg: String) {
    }

    fun i(tag: String, msg: String) {
    }

    fun w(tag: String, msg: String) {
    }

    fun e(tag: String, msg: String) {
    }

    fun d(msg: Any) {
        d(tag, "$msg")
    }

    fun i(msg: Any) {
        i(tag, "$msg")
    }

    fun w(msg: Any) {
        w(tag, "$msg")
    }

    fun e(msg: Any) {
        e(tag, "$msg")
    }
}
