package com.ixdario.fido.client.core

import com.bratetia.module.speech.SpeechRecognizer
import com.bratetia.module.speech.TencentSpeechManager
import com.bratetia.module.speech.bean.SpeechConfigBean

/**
 * The one speech recognizer of the app. config makes a new one (releasing the old); its last
 * result (voiceId, recognised text) stays readable after it is destroyed.
 */
object SpeechRecognizerManager {
    private var recognizer: SpeechRecognizer? = null
    private var lastResult: MutableMap<String, Any?> = mutableMapOf()

    @JvmStatic
    fun config(config: SpeechConfigBean): SpeechRecognizer {
        destroy()
        return TencentSpeechManager().config(config).also { recognizer = it }
    }

    @JvmStatic
    fun destroy() {
        recognizer?.let {
            lastResult = it.getInfo()
            it.release()
        }
        recognizer = null
    }

    @JvmStatic
    fun lastRecognizeResult(): Map<String, Any?> = recognizer?.getInfo() ?: lastResult
}
