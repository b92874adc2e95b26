package com.ixdario.fido.client.core

import com.bratetia.module.speech.function.StartTXSpeechRecognizerFunction

/**
 * A new list is built on every read of pages.
 */
internal class SpeechFunctionProvider : BaseBridgeModule() {
    override val pages: List<ResultTask<*>>
        get() = listOf(
            StartTXSpeechRecognizerFunction,
            StartSenseVoiceRecognizerFunction()
        )
}
