/*
 * Supplies the bridge module's speech-recognition start and stop functions.
 */
package com.ixdario.fido.client.core

import com.bratetia.module.speech.function.StartTXSpeechRecognizerFunction
import com.bratetia.module.speech.function.StopTXSpeechRecognizerFunction

/**
 * A new list is built on every call.
 */
internal class SpeechFunctionProvider : BaseBridgeModule() {
    /**
     * Both entries are referenced without constructor calls, so every list holds the same two
     * instances.
     */
    override fun getFunctions(): List<ResultTask<*>> = listOf(
            StartTXSpeechRecognizerFunction,
            StopTXSpeechRecognizerFunction
        )
}
