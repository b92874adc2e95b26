/*
 * This is the recognizer contract, and every method has a no-op default, so an implementer
 * overrides only what it supports. config and setListener return the receiver so setup calls can
 * be chained before start, and getInfo starts from a new empty map that overrides add keys to.
 */
package com.bratetia.module.speech

import com.bratetia.module.speech.bean.SpeechConfigBean

interface SpeechRecognizer {
    fun setListener(listener: SpeechListener): SpeechRecognizer {
        return this
    }

    fun release() {
    }

    fun getInfo(): MutableMap<String, Any?> {
        return mutableMapOf()
    }

    fun start() {
    }

    fun config(speech: SpeechConfigBean): SpeechRecognizer {
        return this
    }
}
